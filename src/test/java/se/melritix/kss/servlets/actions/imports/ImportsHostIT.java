package se.melritix.kss.servlets.actions.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Import of a meter-reading file through the running host (FocusHost): the KSS user imports a
 * phone-reading (Talsvar) file with a reading for installation 4501 (sql/k4/imports.sql) and
 * one for an installation that does not exist; the first is stored, the second is listed as an
 * error, and the execution with its files is kept and shown in the history with its errors. An
 * import without a format is refused.
 */
public class ImportsHostIT {

  private static final HttpClient HTTP = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @Test
  public void aPhoneReadingFileIsImported() throws Exception {
    signIn();
    assertTrue(upload("", "4501;1;01-12-2026;;2500;\r\n").contains("Filformat är ett obligatoriskt fält."));

    String execution;
    String page = upload("80", "4501;1;01-12-2026;;2500;\r\n4999;1;01-12-2026;;100;\r\n");
    assertTrue(page, page.contains("totalt 2, rätt 1,"));
    assertTrue(page, page.contains("<td>4999</td>"));

    try (Connection conn = FocusHost.database()) {
      ResultSet rs = conn.createStatement().executeQuery("SELECT ID_READING_TYPE FROM MATVADM.METER_READING_VW"
          + " WHERE ID_MEASURAND = '4501' AND METER_READING = '2500'");
      assertTrue("the reading is stored", rs.next());
      assertEquals("S", rs.getString(1));
      PreparedStatement pst = conn.prepareStatement("SELECT e.TOTAL_NR, e.CORRECT_NR, e.ERROR_NR, COUNT(f.FILE_ID), e.EXEC_ID"
          + " FROM ARENDEADM.IMPORT_EXECUTION e JOIN ARENDEADM.IMPORT_FILE f ON f.EXEC_ID = e.EXEC_ID"
          + " WHERE e.IMPORT_TYPE_ID = 80 GROUP BY e.EXEC_ID, e.TOTAL_NR, e.CORRECT_NR, e.ERROR_NR ORDER BY e.EXEC_ID DESC");
      rs = pst.executeQuery();
      assertTrue("the execution is stored", rs.next());
      assertEquals(2, rs.getInt(1));
      assertEquals(1, rs.getInt(2));
      assertEquals(1, rs.getInt(3));
      assertEquals("object, conversion, file and errors", 4, rs.getInt(4));
      execution = rs.getString(5);
    }
    assertTrue(get("/KSS/imports?method=dispatchToHistoryPage").contains("executionId=" + execution));
    assertTrue("the stored errors are shown again",
        get("/KSS/imports?method=importHistoryCallback&export=1&executionId=" + execution)
            .contains("Hittar inte en anläggning med id &#039;4999&#039;"));
  }

  private static void signIn() throws Exception {
    HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).GET().build(), HttpResponse.BodyHandlers.ofString());
    HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index"))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString("j_username=kss&j_password=kss&j_security_check_action=j_security_check_action"))
        .build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String get(String path) throws Exception {
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + path)).GET().build(), HttpResponse.BodyHandlers.ofString()).body();
  }

  /** Posts the import form as a browser does: the format and the file. */
  private static String upload(String fileType, String content) throws Exception {
    String boundary = "----k4" + System.nanoTime();
    String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\nimportMeterReadings\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileType\"\r\n\r\n" + fileType + "\r\n"
        + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"; filename=\"talsvar.txt\"\r\n"
        + "Content-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
    return HTTP.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/imports"))
        .header("Content-Type", "multipart/form-data; boundary=" + boundary)
        .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.ISO_8859_1)).build(),
        HttpResponse.BodyHandlers.ofString()).body();
  }
}
