<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- background_log (BackgroundAction.viewBackgroundLog): the log lines (logs) of a background job (job). --%>
<html><head><title>Logg för bakgrundsjobb</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Logg för bakgrundsjobb <c:out value="${job.jobId}"/></h1>
<table border="1">
  <tr><th>Tid</th><th>Nr</th><th>Meddelande</th></tr>
  <c:forEach var="l" items="${logs}">
    <tr><td><c:out value="${l.insertTime}"/></td><td><c:out value="${l.index}"/></td><td><c:out value="${l.message}"/></td></tr>
  </c:forEach>
</table>
<p><a href="background?method=myBackgroundJobs&amp;sign=${pageContext.request.remoteUser}">Tillbaka till jobben</a></p>
</body></html>
