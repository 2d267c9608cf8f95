<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%@ page import="se.melritix.kss.servlets.listener.FocusSessionManager" %>
<%-- sessionmanager: the open sessions of FocusSessionManager; sessions without a signed-in user only
     when focus.sessionmanager.showunknown is Y. Ends chosen sessions (destroySession) or those not
     used since a time (terminateOldSessions, terminationLimit in milliseconds). --%>
<% FocusSessionManager manager = FocusSessionManager.getManager();
   java.util.List<Object[]> rows = new java.util.ArrayList<>();
   synchronized (manager.getSessions()) {
     for (Object o : new java.util.ArrayList<Object>(manager.getSessions())) {
       javax.servlet.http.HttpSession s = (javax.servlet.http.HttpSession) o;
       try { rows.add(new Object[] { s.getId(), s.getAttribute("focus.username"), new java.util.Date(s.getCreationTime()),
               new java.util.Date(s.getLastAccessedTime()), manager.getSessionSize(s) }); } catch (IllegalStateException gone) { }
     } }
   request.setAttribute("sessionRows", rows);
   request.setAttribute("activeCount", manager.getActiveSessionCount());
   request.setAttribute("terminatedCount", manager.getTerminatedSessionsCount());
   long now = System.currentTimeMillis();
   request.setAttribute("limit1h", now - 3600000L); request.setAttribute("limit8h", now - 8 * 3600000L); %>
<html><head><title>Sessioner</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sessioner</h1>
<p>Aktiva sessioner: ${activeCount}, avslutade: ${terminatedCount}.
  <c:choose><c:when test="${sessionScope['focus.sessionmanager.showunknown'] == 'Y'}"><a href="${kss}/applicationManagement?method=viewsessionmanager&amp;showunknown=N">Dölj okända</a></c:when>
  <c:otherwise><a href="${kss}/applicationManagement?method=viewsessionmanager&amp;showunknown=Y">Visa okända</a></c:otherwise></c:choose></p>
<form method="post" action="${kss}/applicationManagement">
  <input type="hidden" name="method" value="destroySession">
  <table border="1">
    <tr><th></th><th>Signatur</th><th>Session</th><th>Skapad</th><th>Senast använd</th><th>Storlek</th></tr>
    <c:forEach var="r" items="${sessionRows}">
    <c:if test="${not empty r[1] or sessionScope['focus.sessionmanager.showunknown'] == 'Y'}">
    <tr><td><input type="checkbox" name="deleteSessionId" value="${r[0]}"></td>
      <td><c:if test="${not empty r[1]}"><a href="${kss}/applicationManagement?method=viewSessionUserInfo&amp;sign=${r[1]}"><c:out value="${r[1]}"/></a></c:if></td>
      <td>${r[0]}</td><td>${r[2]}</td><td>${r[3]}</td><td><c:out value="${r[4]}"/></td></tr>
    </c:if>
    </c:forEach>
  </table>
  <button type="submit">Avsluta valda sessioner</button>
</form>
<form method="post" action="${kss}/applicationManagement">
  <input type="hidden" name="method" value="terminateOldSessions">
  Avsluta sessioner som inte använts sedan
  <select name="terminationLimit"><option value="${limit1h}">en timme</option><option value="${limit8h}">åtta timmar</option></select>
  <button type="submit">Avsluta</button>
</form>
</body></html>
