<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The saved case configurations (casebuild?method=getXmlConfigurations); each can be fetched as XML (getXmlConfigurationFile). --%>
<html><head><title>FOCUS - Sparade konfigurationer</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sparade ärendekonfigurationer</h1>
<p>Aktuell version: <span id="currentVersion"><c:out value="${currentVersion}"/></span></p>
<table border="1">
  <tr><th>Version</th><th>Status</th><th>Datum</th><th>Kommentar</th><th></th></tr>
  <c:forEach var="x" items="${xmlConfigurationList}">
  <tr><td class="version"><c:out value="${x.version}"/></td><td><c:out value="${x.status}"/></td><td><c:out value="${x.date}"/></td>
      <td><c:out value="${x.comment}"/></td>
      <td><a href="${kss}/casebuild?method=getXmlConfigurationFile&amp;xmlId=${x.id}">Hämta XML</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/casebuild?method=getCaseType">Ärendebyggare</a></p>
</body></html>
