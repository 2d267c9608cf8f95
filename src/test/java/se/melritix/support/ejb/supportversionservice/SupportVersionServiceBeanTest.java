package se.melritix.support.ejb.supportversionservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lannezo.exception.DataNotFoundException;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.support.ejb.supportversion.SupportVersionData;
import se.melritix.testsupport.InMemoryDataSources;

/**
 * Runs the helpdesk version service bean through its DAO against an in-memory H2 database in
 * Oracle mode, bound under the data source name the bean asks ConnectionFactory for.
 */
public class SupportVersionServiceBeanTest {

  @BeforeClass
  public static void createTables() throws Exception {
    // ConnectionFactory keeps the data source once looked up, so both tests read this one database
    // and its single row, id 7.
    InMemoryDataSources.bind("ArendeDB", new String[] {
        "CREATE SCHEMA IF NOT EXISTS ARENDEADM",
        "CREATE TABLE ARENDEADM.Z_SUPPORT_VERSION (VERSION_ID NUMBER(10) PRIMARY KEY,"
            + " VERSION_NAME VARCHAR2(100), VERSION_DATE DATE)",
        "INSERT INTO ARENDEADM.Z_SUPPORT_VERSION VALUES (7, 'Focus 5.2', DATE '2008-03-14')" });
  }

  @Test
  public void findsVersionByPrimaryKey() throws Exception {
    SupportVersionServiceBean bean = new SupportVersionServiceBean();

    SupportVersionData version = bean.findSupportVersionByPrimaryKey("7");

    assertEquals("7", version.getVersionId());
    assertEquals("Focus 5.2", version.getVersionName());
    // The DATE column reaches the caller as text in year-month-day form.
    assertEquals("2008-03-14", version.getVersionDate());
  }

  @Test
  public void reportsUnknownVersionAsNotFound() throws Exception {
    SupportVersionServiceBean bean = new SupportVersionServiceBean();
    try {
      // No row has id 8, so the DAO finds nothing.
      bean.findSupportVersionByPrimaryKey("8");
      fail("version 8 does not exist");
    } catch (DataNotFoundException expected) {
      // the DAO's "no such row" reaches the caller unchanged
    }
  }
}
