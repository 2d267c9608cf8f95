/*
 * Checks the sign-in paths in front of the screens over HTTP. The KSS test first signs in with a
 * wrong password and then the right one. It checks the start page, the domethod forward and the
 * DWR index. It then replays only the sign-in cookie from a fresh HttpClient while asking for
 * another sign, and the user must stay kss. The WMS test follows the redirects to the login page
 * and posts credentials to the start page.
 */
package se.melritix.kss.servlets.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import se.melritix.testsupport.FocusHost;

/**
 * The shells the screens hang in: the KSS start page behind the KSS sign-in (the front controller
 * at /KSS/index), the WMS start page behind the WMS sign-in (LoginFilter, whose login page is the
 * server path /WMS/jsp/wms/oc4j_login.jsp), and DWR with the WMS Ajax utilities.
 */
public class ShellsHostIT {

  @Test
  public void theKssUserSignsInToTheKssStartPageAndAWrongPasswordIsRefused() throws Exception {
    FocusHost.Client refused = FocusHost.signIn("/KSS/index", "kss", "fel");
    // A refused sign-in must show the login form again, recognised by the security-check action.
    assertTrue("the login page is shown again", refused.lastPage.body().contains("j_security_check_action"));

    FocusHost.Client kss = FocusHost.signIn("/KSS/index", "kss", "kss");
    assertTrue(kss.lastPage.body().contains("Inloggad som kss"));
    assertTrue("the front controller's domethod forward", kss.get("/KSS/index?domethod=focus_index").body().contains("Inloggad som kss"));
    assertTrue("DWR lists the Ajax utilities", kss.get("/dwr/index.html").body().contains("CaseAjaxUtil"));
    String set = kss.get("/dwr/exec/CaseAjaxUtil.setSessionAttribute.dwr?callCount=1&c0-scriptName=CaseAjaxUtil"
        + "&c0-methodName=setSessionAttribute&c0-id=1_1&c0-param0=string:x&c0-param1=string:y&xml=true").body();
    // The test fails if the answer to setSessionAttribute contains _handleResponse.
    assertFalse("no page sets session attributes through DWR: " + set, set.contains("_handleResponse"));

    // the session has ended while the sign-in cookie is still valid, and the user follows the sessions
    // page's link to another user's info (sign names that user): the user stays kss
    String signInCookie = kss.lastPage.headers().allValues("Set-Cookie").stream()
        .filter(c -> c.startsWith("FOCUS_AUTHENTICATION=")).findFirst().get().split(";")[0];
    // A new HttpClient keeps no cookies, so the only credential sent is FOCUS_AUTHENTICATION, cut
    // at its first semicolon to drop the cookie attributes.
    HttpClient noSession = HttpClient.newHttpClient();
    HttpResponse<String> info = noSession.send(HttpRequest.newBuilder(URI.create(FocusHost.base()
        + "/KSS/applicationManagement?method=viewSessionUserInfo&sign=kioskvisitor")).header("Cookie", signInCookie).build(),
        HttpResponse.BodyHandlers.ofString());
    // The JSESSIONID opened by the info request is sent back with the sign-in cookie. The start
    // page is therefore read in that session and must still show kss, not the sign from the query.
    String session = info.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("JSESSIONID=")).findFirst().get().split(";")[0];
    assertTrue(noSession.send(HttpRequest.newBuilder(URI.create(FocusHost.base() + "/KSS/index")).header("Cookie", signInCookie + "; " + session).build(),
        HttpResponse.BodyHandlers.ofString()).body().contains("Inloggad som kss"));
  }

  @Test
  public void theWmsUserSignsInToTheWmsStartPageAndAWrongPasswordIsRefused() throws Exception {
    FocusHost.Client wms = new FocusHost.Client();
    HttpResponse<String> page = wms.get("/WMS/jsp/wms/index.jsp");
    // The assertion expects the 302 itself, so this client's get hands back redirects instead of
    // following them.
    assertEquals(302, page.statusCode());
    String login = page.headers().firstValue("Location").get();
    assertEquals("/WMS/jsp/wms/oc4j_login.jsp", login);
    // base() ends in /FOCUS, and cutting that suffix gives the server root, so a base of X/FOCUS
    // becomes X. The login path is then requested outside the application's context root.
    String server = FocusHost.base().substring(0, FocusHost.base().length() - "/FOCUS".length());
    page = wms.get(server + login);
    assertEquals("the old WMS context root leads to the application's", "/FOCUS/WMS/jsp/wms/oc4j_login.jsp",
        page.headers().firstValue("Location").get());
    assertTrue(wms.get("/WMS/jsp/wms/oc4j_login.jsp").body().contains("action=\"/FOCUS/WMS/jsp/wms/index.jsp\""));

    // The same ordered map is reused, and only the password changes before the second post.
    Map<String, String> form = new LinkedHashMap<String, String>();
    form.put("j_username", "wms");
    form.put("j_password", "fel");
    // A wrong password answers a redirect to the login page with an errormessage query.
    page = wms.post("/WMS/jsp/wms/index.jsp", form);
    assertTrue("refused: back to the login page with the message",
        page.headers().firstValue("Location").get().startsWith("/WMS/jsp/wms/oc4j_login.jsp?errormessage="));

    form.put("j_password", "wms");
    assertTrue(wms.post("/WMS/jsp/wms/index.jsp", form).body().contains("Inloggad som wms"));
    // A plain get after the successful post must still show the user, so the sign-in is kept
    // between requests.
    assertTrue("the session stays signed in", wms.get("/WMS/jsp/wms/index.jsp").body().contains("Inloggad som wms"));
  }
}
