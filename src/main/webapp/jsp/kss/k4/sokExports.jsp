<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- sokExports: cases whose readings were exported on a date (ExportsAction.searchExports: searchVO with
     searchResult). --%>
<html><head><title>Sök exporter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök exporterade ärenden</h1>
<form method="post" action="exports">
  <input type="hidden" name="method" value="searchExports"/>
  <table>
    <tr><td>Ärendetyp</td><td><select name="caseTypeId">
      <option value="">Välj</option>
      <option value="1" ${searchVO.caseTypeId == '1' ? 'selected' : ''}>Inflytt</option>
      <option value="2" ${searchVO.caseTypeId == '2' ? 'selected' : ''}>Kontrollavläsning</option>
      <option value="3" ${searchVO.caseTypeId == '3' ? 'selected' : ''}>Mätarbyte</option>
      <option value="4" ${searchVO.caseTypeId == '4' ? 'selected' : ''}>Årsavläsning</option>
    </select></td></tr>
    <tr><td>Exportdatum</td><td><input name="timestampDate" value="<c:out value='${searchVO.timestampDate}'/>"/></td></tr>
    <tr><td>Nätområde</td><td><input name="network" value="<c:out value='${searchVO.network}'/>"/></td></tr>
    <tr><td>Anläggning fr.o.m.</td><td><input name="installationIdFrom" value="<c:out value='${searchVO.installationIdFrom}'/>"/></td></tr>
    <tr><td>Anläggning t.o.m.</td><td><input name="installationIdTo" value="<c:out value='${searchVO.installationIdTo}'/>"/></td></tr>
    <tr><td>Huvudärende</td><td><input name="parentCaseId" value="<c:out value='${searchVO.parentCaseId}'/>"/></td></tr>
    <tr><td>Signatur</td><td><input name="timestampSign" value="<c:out value='${searchVO.timestampSign}'/>"/></td></tr>
  </table>
  <input type="submit" value="Sök"/>
</form>
<c:if test="${not empty searchVO.searchResult}">
<table border="1">
  <tr><th>Huvudärende</th><th>Ärendetyp</th><th>Nätområde</th><th>Anläggning</th><th>Exportdatum</th><th>Signatur</th></tr>
  <c:forEach var="r" items="${searchVO.searchResult}">
  <tr><td><c:out value="${r.parentCaseId}"/></td><td><c:out value="${r.caseTypeName}"/></td><td><c:out value="${r.network}"/></td>
    <td><c:out value="${r.installationIdFrom}"/></td><td><c:out value="${r.timestampDate}"/></td><td><c:out value="${r.timestampSign}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
