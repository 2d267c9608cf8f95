package com.lannezo.security.jaas.jee5;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;

import org.junit.Test;

import com.lannezo.security.jaas.JAASAuthenticator;

import se.melritix.testsupport.InMemoryDataSources;

public class DBLoginModuleTest {

  /**
   * The sign-in through the "WMSAPP" JAAS entry (as FortumUserManager makes it) with the database
   * login module: the stored password is the one the module encodes (sun.misc.BASE64Encoder.encodeBuffer
   * form, the base64 text ended by a line separator); the typed password is not kept; a wrong password
   * is refused.
   */
  @Test
  public void signsInWithEncodedPasswordAndRefusesWrongOne() throws Exception {
    InMemoryDataSources.bind("ArendeDB", new String[] {
        "create schema if not exists ARENDEADM",
        "create table if not exists ARENDEADM.ACS_AUTHENTICATION (USERNAME varchar(30), USERPWD varchar(100), ENCODEDPWD varchar(200))",
        "delete from ARENDEADM.ACS_AUTHENTICATION where USERNAME = 'kalle'",
        "insert into ARENDEADM.ACS_AUTHENTICATION values ('kalle', null, 'aGVtbGlndDEy" + System.lineSeparator() + "')"});
    Configuration previous = Configuration.getConfiguration();
    Configuration.setConfiguration(new Configuration() {
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return "WMSAPP".equals(name) ? new AppConfigurationEntry[] {new AppConfigurationEntry(DBLoginModule.class.getName(),
            AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())} : null;
      }
    });
    try {
      JAASAuthenticator authenticator = new JAASAuthenticator("WMSAPP");
      assertTrue(authenticator.authenticate(null, "kalle", "hemligt12"));
      assertNull("the typed password is not kept", JAASAuthenticator.getUserpass().get("kalle"));
      try {
        authenticator.authenticate(null, "kalle", "hemligt13");
        fail("wrong password signed in");
      } catch (FailedLoginException expected) {
      }
    } finally {
      Configuration.setConfiguration(previous);
    }
  }
}
