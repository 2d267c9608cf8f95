package se.melritix.kss.servlets.actions.casedocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Case documents through the started host as the KSS user kss: the documents of the cases of an
 * installation and its customer (the reading letter of control reading case 22000), none for
 * another customer; the connection order of connection case 40000, made by the report generator (stand-in); the debt
 * letter of suspension 75020 (refused for a case that is no contract case); the receipt of the work orders 75001 and 75011
 * and the print of their customer contact cases.
 */
public class CaseDocumentsHostIT {

  @Test
  public void listsTheDocumentsOfAnInstallationsCases() throws Exception {
    // signIn lands on the given page, so each test first checks that page before going elsewhere.
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Ärendedokument"));
    String listed = kss.get("/KSS/caseDocument?method=viewDocuments&installationId=22000&customerId=22000").body();
    assertTrue(listed, listed.contains("avlasning.txt") && listed.contains("22000"));
    // Same installation, other customer: the listing is filtered on the customer as well, so it
    // must fall back to the empty text.
    String none = kss.get("/KSS/caseDocument?method=viewDocuments&installationId=22000&customerId=22001").body();
    assertTrue(none, none.contains("Inga dokument."));
    assertFalse(none.contains("avlasning.txt"));
  }

  @Test
  public void makesTheConnectionOrderOfAConnectionCase() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=dispatch&dispatchPage=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Dokument för anslutningsärende"));
    java.net.http.HttpResponse<String> order = kss.get("/KSS/caseDocument?method=createConnectionOrder&orderType=anslutningsorder&caseId=40000");
    // orElse("") turns a missing Content-Disposition header into a failed assertion instead of an
    // exception.
    assertTrue(order.headers().firstValue("Content-Disposition").orElse(""), order.headers().firstValue("Content-Disposition").orElse("").contains("anslutningsorder"));
    assertTrue(order.body().contains("AnslutningsOrder") && order.body().contains("40000"));
  }

  @Test
  public void makesTheDebtLetterOfASuspension() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("<h2>Skuldbrev</h2>"));
    HttpResponse<String> letter = kss.get("/KSS/caseDocument?method=createDebtLetter&caseId=75020");
    assertTrue(letter.headers().firstValue("Content-Disposition").orElse("").contains("Brev_avtalsbrott"));
    assertTrue(letter.body(), letter.body().contains("<customer-debt>1250</customer-debt>")
        && letter.body().contains("<installation-id>21002</installation-id>") && letter.body().contains("<customer-type>P</customer-type>"));
    // Case 1000 is no contract case, so the debt letter is refused and the error text is shown
    // instead of a file.
    String refused = kss.get("/KSS/caseDocument?method=createDebtLetter&caseId=1000").body();
    assertTrue(refused, refused.contains("Ett oväntat fel uppstod vid skapandet av skuldbrev."));
  }

  @Test
  public void setsTheReceiptOfCustomerWorkOrdersAndPrintsTheirCases() throws Exception {
    try (Connection conn = FocusHost.database()) {
      // Clears timestamp 2 of both work orders so that the count below only sees stamps set by
      // this run, and the test repeats on the same database.
      conn.createStatement().executeUpdate("UPDATE ARENDEADM.CASE_TIMESTAMP SET TIMESTAMP_SIGN = NULL, TIMESTAMP_DATE = NULL"
          + " WHERE CASE_ID IN (75001, 75011) AND TIMESTAMP_ID = 2");
    }
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("functionality=loadIds"));
    // With noOfWOs=2 the page renders the id fields toPrint0 and toPrint1; finding the second
    // proves both rows are there.
    String rows = kss.get("/KSS/caseDocument?method=printMultipleCustomerWorkorders&functionality=loadIds&noOfWOs=2").body();
    assertTrue(rows, rows.contains("name=\"toPrint1\""));
    // LinkedHashMap keeps the fields in the order they are posted.
    Map<String, String> received = new LinkedHashMap<String, String>();
    received.put("method", "printMultipleCustomerWorkorders");
    received.put("functionality", "SetRecievedTimestamp");
    received.put("noOfWOs", "2");
    received.put("toPrint0", "75001");
    received.put("toPrint1", "75011");
    String listed = kss.post("/KSS/caseDocument", received).body();
    // The listing names the parent cases 75000 and 75010, not the work orders 75001 and 75011 that
    // were posted.
    assertTrue(listed, listed.contains("Ärende 75000") && listed.contains("Ärende 75010"));
    // CAST to DATE drops the time, so a stamp set at any moment today counts; both rows must be
    // signed by kss.
    try (Connection conn = FocusHost.database(); ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM ARENDEADM.CASE_TIMESTAMP"
        + " WHERE CASE_ID IN (75001, 75011) AND TIMESTAMP_ID = 2 AND TIMESTAMP_SIGN = 'kss' AND CAST(TIMESTAMP_DATE AS DATE) = CURRENT_DATE")) {
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
    }
    // The listing page's own form is posted back as it stands to get the print.
    HttpResponse<String> printed = kss.post("/KSS/caseDocument", FocusHost.formFields(listed));
    assertTrue(printed.headers().firstValue("Content-Disposition").orElse("").contains("arbetsorderkundkontakt"));
    assertTrue(printed.body(), printed.body().contains("<ccustomerid>1000</ccustomerid>") && printed.body().contains("<ccustomerid>1001</ccustomerid>"));
  }
}
