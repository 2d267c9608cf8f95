<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- series: the import log of hourly values at series level (request criteria; results: the series of the files). --%>
<c:set var="criteria" value="${requestScope.criteria}"/><%-- criteria: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Import av timvärden, serier</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Import av timvärden, serier</h1>
<form method="get" action="hourlyMeasurementsImport">
  <input type="hidden" name="method" value="searchForImportSeries">
  Filnr <input name="fileId" size="8" value="<c:out value='${criteria.fileId}'/>">
  Serie (externt id) <input name="externalId" value="<c:out value='${criteria.externalId}'/>">
  Status <select name="statusId"><option value=""></option>
    <option value="1" ${criteria.statusId == '1' ? 'selected' : ''}>Inläst</option>
    <option value="2" ${criteria.statusId == '2' ? 'selected' : ''}>Fel vid import</option>
    <option value="3" ${criteria.statusId == '3' ? 'selected' : ''}>Återimport begärd</option></select>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty results}">
<form method="post" action="hourlyMeasurementsImport">
  <input type="hidden" name="method" value="reimportSeries">
  <input type="hidden" name="fileId" value="<c:out value='${criteria.fileId}'/>">
  <input type="hidden" name="externalId" value="<c:out value='${criteria.externalId}'/>">
  <input type="hidden" name="statusId" value="<c:out value='${criteria.statusId}'/>">
  <table border="1">
    <tr><th>Återimport</th><th>Fil</th><th>Serie</th><th>Mätpunkt</th><th>Status</th><th>Importerad</th><th>Meddelande</th></tr>
    <c:forEach var="s" items="${results}">
    <tr><td><input type="checkbox" name="reimportFileId" value="${s.fileId}_${s.externalId}"></td>
        <td><c:out value="${s.fileId}"/></td><td><c:out value="${s.externalId}"/></td><td><c:out value="${s.measurandId}"/></td>
        <td><c:out value="${s.seriesStatusName}"/></td><td><c:out value="${s.importTime}"/></td><td><c:out value="${s.logMessage}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Återimportera markerade</button>
</form>
</c:if>
<c:if test="${results != null && empty results}"><p>Inga serier hittades.</p></c:if>
</body></html>
