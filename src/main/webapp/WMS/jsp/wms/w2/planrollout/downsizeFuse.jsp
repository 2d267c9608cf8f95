<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- downsizeFuseOnPlannedInstallationsImport (DownsizeFuseOnPlannedInstallationsAction): an Excel file (.xls, first row the column
     name installationId) of installations whose fuses are downsized; importFile sets timestamp 544 on the open remote meter-change
     case (157) of each and lists the result (resultList). --%>
<html><head><title>Nedsäkring</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Nedsäkring 20A av planerade anläggningar</h1>
<form method="post" action="downsizeFuseOnPlannedInstallations?method=importFile" enctype="multipart/form-data">
  Excelfil (kolumn installationId): <input type="file" name="fileName"/> <input type="submit" value="Läs in"/>
  <c:if test="${not empty fileName}">(<c:out value="${fileName}"/>)</c:if>
</form>
<c:if test="${not empty resultList}">
<table border="1">
  <tr><th>Anläggning</th><th>Ärende</th><th>Status</th><th>Meddelande</th></tr>
  <c:forEach var="r" items="${resultList}">
    <tr><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.importStatus}"/></td><td><c:out value="${r.importMessage}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
