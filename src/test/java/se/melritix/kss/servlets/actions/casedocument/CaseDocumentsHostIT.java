package se.melritix.kss.servlets.actions.casedocument;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * Case documents through the started host as the KSS user kss: the documents of the cases of an
 * installation and its customer (the reading letter of control reading case 22000), none for
 * another customer; the connection order of connection case 40000, made by the report generator (stand-in).
 */
public class CaseDocumentsHostIT {

  @Test
  public void listsTheDocumentsOfAnInstallationsCases() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Ärendedokument"));
    String listed = kss.get("/KSS/caseDocument?method=viewDocuments&installationId=22000&customerId=22000").body();
    assertTrue(listed, listed.contains("avlasning.txt") && listed.contains("22000"));
    String none = kss.get("/KSS/caseDocument?method=viewDocuments&installationId=22000&customerId=22001").body();
    assertTrue(none, none.contains("Inga dokument."));
    assertFalse(none.contains("avlasning.txt"));
  }

  @Test
  public void makesTheConnectionOrderOfAConnectionCase() throws Exception {
    FocusHost.Client kss = FocusHost.signIn("/KSS/caseDocument?method=dispatch&dispatchPage=viewDocuments", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Dokument för anslutningsärende"));
    java.net.http.HttpResponse<String> order = kss.get("/KSS/caseDocument?method=createConnectionOrder&orderType=anslutningsorder&caseId=40000");
    assertTrue(order.headers().firstValue("Content-Disposition").orElse(""), order.headers().firstValue("Content-Disposition").orElse("").contains("anslutningsorder"));
    assertTrue(order.body().contains("AnslutningsOrder") && order.body().contains("40000"));
  }
}
