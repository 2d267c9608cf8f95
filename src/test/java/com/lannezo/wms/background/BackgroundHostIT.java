package com.lannezo.wms.background;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The background job screens of part W2 through the started host, signed in as kss: the jobs of
 * the user with their log, and removing a job with its log.
 */
public class BackgroundHostIT {

  private static FocusHost.Client browser;

  @BeforeClass
  public static void signIn() throws Exception {
    browser = FocusHost.signIn("/KSS/background?method=myBackgroundJobs&sign=kss", "kss", "kss");
    assertTrue(browser.lastPage.body().contains("Leverera batch 7001"));
  }

  @Test
  public void showsTheLogOfAJob() throws Exception {
    assertTrue(browser.get("/KSS/background?method=viewBackgroundLog&jobId=7001").body().contains("Batch 7001 levererad: 10 anläggningar"));
  }

  @Test
  public void removesAJobAndItsLog() throws Exception {
    long id = 7900000 + System.currentTimeMillis() % 100000;
    try (Connection conn = FocusHost.database()) {
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.WMS_BACKGROUND_JOB (JOB_ID, CREATE_DATE, SIGN, STATUS, STATUS_DATE, NAME, RESUMABLE)"
          + " VALUES (" + id + ", SYSDATE, 'kss', 'Klar', SYSDATE, 'Avsluta batch', 'N')");
      conn.createStatement().executeUpdate("INSERT INTO ARENDEADM.WMS_BACKGROUND_LOG (JOBID, IDX, DESCRIPTION, INSERTTIME) VALUES (" + id + ", 1, 'Klar', SYSDATE)");
    }
    assertTrue(browser.get("/KSS/background?method=myBackgroundJobs&sign=kss").body().contains("<td>" + id + "</td>"));
    assertFalse(browser.get("/KSS/background?method=removeBackgroundJob&jobId=" + id + "&sign=kss").body().contains("<td>" + id + "</td>"));
    try (Connection conn = FocusHost.database(); PreparedStatement pst = conn.prepareStatement(
        "SELECT (SELECT COUNT(*) FROM ARENDEADM.WMS_BACKGROUND_JOB WHERE JOB_ID = ?) + (SELECT COUNT(*) FROM ARENDEADM.WMS_BACKGROUND_LOG WHERE JOBID = ?) FROM DUAL")) {
      pst.setLong(1, id);
      pst.setLong(2, id);
      ResultSet rs = pst.executeQuery();
      rs.next();
      assertTrue(rs.getInt(1) == 0);
    }
  }
}
