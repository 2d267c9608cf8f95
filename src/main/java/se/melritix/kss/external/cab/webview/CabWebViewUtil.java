/*
 * Detects and marks requests that come from CAB. A login parameter identifies the caller, and a
 * request attribute and a session attribute carry the CAB search flag. setCabSearch must run
 * before isCabSearch or isCabSession can return true. The request flag lasts for one request,
 * while the session flag stays for later requests in the same session.
 */
package se.melritix.kss.external.cab.webview;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Denna klassen innehåller metoder för att övervaka att det är
 * ett anrop fran CAB och att söket sker fran CAB.
 */

public class CabWebViewUtil {
  public static final String CAB_USER_NAME = "cabwebuser";
  public static final String CAB_PASSWORD = "CHANGE_ME";
  public static final String CAB_SESSION = "cabsession";
  public static final String CAB_SEARCH = "CABSEARCH";


  public CabWebViewUtil() {
  }

  /**
   * True only when the j_username parameter exactly equals CAB_USER_NAME, case-sensitive; a
   * missing parameter gives false.
   */
  public static boolean isCallFromCAB(HttpServletRequest request) {
    String user = request.getParameter("j_username");
    if ((user != null) && (user.equals(CAB_USER_NAME))) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isCabSearch(HttpServletRequest request) {
    if ((request.getAttribute(CAB_SEARCH) != null) && ((request.getAttribute(CAB_SEARCH)).equals("true"))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Besides setting both flags, removes four session attributes, so later code in the session
   * cannot read values stored before the CAB search began.
   */
  public static void setCabSearch(HttpServletRequest request) {
    request.setAttribute(CAB_SEARCH, "true");
    HttpSession session = request.getSession(true);
    session.setAttribute(CAB_SESSION, "true");
    session.removeAttribute("ccvoAv");
    session.removeAttribute("ccvoIn");
    session.removeAttribute("ccvo");
    session.removeAttribute("mvo");
  }

  public static String getCabCaseId(HttpServletRequest request) {
    return request.getParameter("caseId");
  }

  /**
   * Reads the flag written by setCabSearch; getSession(true) creates a session when none exists,
   * and a new session has no flag, so the result is false.
   */
  public static boolean isCabSession(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    if (session != null) {
      String s = (String) session.getAttribute(CAB_SESSION);
      if (s != null && s.equals("true")) {
        return true;
      }
    }
    return false;
  }

}
