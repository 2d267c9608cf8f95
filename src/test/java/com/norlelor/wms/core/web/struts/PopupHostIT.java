package com.norlelor.wms.core.web.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The e-mail and letter pop-ups of a contract case through the running host, signed in as kss, on
 * the try-out enforcement cases 29001 and 29002 (case type 463): sending an e-mail signs timestamp
 * 285 with the message as its comment and writes the mail to the mail folder (mail is off), an empty
 * recipient is refused; the enforcement letter (timestamp 281) is scheduled.
 */
public class PopupHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/sendEmailPopup?method=showPopup&caseId=29001&timestampId=285", "kss", "kss");
  }

  @Test
  public void anEmailIsSentAndSignsTheTimestamp() throws Exception {
    // The sign-in opened the e-mail pop-up for case 29001 and timestamp 285, so the form must
    // carry 285 as a hidden field before anything is posted.
    assertTrue(browser.lastPage.body().contains("<input type=\"hidden\" name=\"timestampId\" value=\"285\"/>"));
    for (String caseId : new String[] {"29001", "29002"}) {
      // The current time makes each message unique, so the comment and mail-file checks cannot
      // pass on rows or files left by an earlier run.
      String message = "Skulden är obetald " + System.currentTimeMillis();
      assertTrue(browser.post("/KSS/sendEmailPopup", AdministrationHostIT.fields("method", "sendEmail", "caseId", caseId,
          "timestampId", "285", "mail_from", "wms@localhost", "email", "kund@localhost", "subject", "Verkställighet",
          "message", message)).body().contains("<h1>Ärende " + caseId + "</h1>"));
      assertEquals(message, query("SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 285", caseId));
      assertEquals("kss", query("SELECT TIMESTAMP_SIGN FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 285", caseId));
      boolean written = false;
      // The mail file's name is not known, so any file in the folder that holds the message
      // counts.
      for (File mail : new File(FocusHost.BASEDIR, "target/wms/mail").listFiles()) {
        written |= new String(Files.readAllBytes(mail.toPath()), "UTF-8").contains(message);
      }
      assertTrue("mail file with " + message, written);
    }
    // An empty recipient is refused: the page comes back listing an error for the email field.
    assertTrue(browser.post("/KSS/sendEmailPopup", AdministrationHostIT.fields("method", "sendEmail", "caseId", "29001",
        "timestampId", "285", "mail_from", "wms@localhost", "email", "", "subject", "x", "message", "y")).body()
        .contains("<li>email: "));
  }

  @Test
  public void theEnforcementLetterIsScheduled() throws Exception {
    assertTrue(browser.get("/KSS/showLetterTSPopup?method=showPopup&caseId=29002&caseTypeId=463").body()
        .contains("name=\"letter_enforcement\""));
    for (String caseId : new String[] {"29001", "29002"}) {
      assertTrue(browser.post("/KSS/showLetterTSPopup", AdministrationHostIT.fields("method", "addTimestamps",
          "caseId", caseId, "letter_enforcement", "1")).body().contains("#Scheduled by kss to "));
      // 21 is the length of "#Scheduled by kss to ", so only that prefix is compared and the
      // varying rest of the comment is not.
      assertEquals("#Scheduled by kss to ", query("SELECT TIMESTAMP_COMMENT FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 281", caseId).substring(0, 21));
      assertNotNull(query("SELECT SCHEDULE_DATE FROM ARENDEADM.CASE_TIMESTAMP WHERE CASE_ID = ? AND TIMESTAMP_ID = 281", caseId));
    }
  }

  /**
   * Binds one parameter, requires at least one row and returns the first column of the first row,
   * which may be null.
   */
  private static String query(String sql, Object parameter) throws Exception {
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(sql)) {
      pst.setObject(1, parameter);
      ResultSet rs = pst.executeQuery();
      assertTrue("no row for " + sql, rs.next());
      return rs.getString(1);
    }
  }
}
