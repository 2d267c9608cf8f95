<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- files: the import log of hourly values at file level (request criteria; results: the files). --%>
<c:set var="criteria" value="${requestScope.criteria}"/><%-- criteria: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Import av timvärden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Import av timvärden, filer</h1>
<form method="get" action="hourlyMeasurementsImport">
  <input type="hidden" name="method" value="searchForImportFiles">
  Avsändare <input name="senderId" size="8" value="<c:out value='${criteria.senderId}'/>">
  Status <select name="statusId"><option value=""></option>
    <option value="1" ${criteria.statusId == '1' ? 'selected' : ''}>Inläst</option>
    <option value="2" ${criteria.statusId == '2' ? 'selected' : ''}>Fel vid import</option>
    <option value="3" ${criteria.statusId == '3' ? 'selected' : ''}>Återimport begärd</option></select>
  Skickad efter <input name="sendTime" size="10" value="<c:out value='${criteria.sendTime}'/>">
  Mottagen efter <input name="receiveTime" size="10" value="<c:out value='${criteria.receiveTime}'/>"> (ÅÅÅÅ-MM-DD)
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty results}">
<form method="post" action="hourlyMeasurementsImport">
  <input type="hidden" name="method" value="performManualReimportOfFiles">
  <input type="hidden" name="senderId" value="<c:out value='${criteria.senderId}'/>">
  <input type="hidden" name="statusId" value="<c:out value='${criteria.statusId}'/>">
  <table border="1">
    <tr><th>Återimport</th><th>Fil</th><th>Avsändare</th><th>Skickad</th><th>Mottagen</th><th>Period</th><th>Status</th><th>Logg</th></tr>
    <c:forEach var="f" items="${results}">
    <tr><td><input type="checkbox" name="fileForImportId" value="${f.fileId}"></td>
        <td><a href="hourlyMeasurementsImport?method=viewIncomingFile&amp;fileId=${f.fileId}"><c:out value="${f.fileName}"/></a></td>
        <td><c:out value="${f.senderId}"/></td><td><c:out value="${f.sendTime}"/></td><td><c:out value="${f.receiveTime}"/></td>
        <td><c:out value="${f.fromDate} - ${f.toDate}"/></td><td><c:out value="${f.status}"/></td>
        <td><c:if test="${f.logged}"><a href="hourlyMeasurementsImport?method=viewLogFile&amp;fileId=${f.fileId}">Logg</a></c:if></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Återimportera markerade</button>
</form>
</c:if>
<c:if test="${results != null && empty results}"><p>Inga filer hittades.</p></c:if>
</body></html>
