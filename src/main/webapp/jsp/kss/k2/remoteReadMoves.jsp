<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCase: move cases on remotely read installations (request searchData: the criteria, caseList: the cases). --%>
<html><head><title>Flyttar med fjärravläsning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Flyttar med fjärravläsning</h1>
<form method="get" action="remoteReadMoves">
  <input type="hidden" name="method" value="searchCase">
  Registrerade från <input name="dateFrom" value="<c:out value='${searchData.dateFrom}'/>">
  till <input name="dateTo" value="<c:out value='${searchData.dateTo}'/>"> (ÅÅÅÅ-MM-DD)<br>
  Debiteringssystem <input name="debitSystem" size="3" value="<c:out value='${empty searchData ? "2" : searchData.debitSystem}'/>">
  Mätmetod <input name="measureMethod" size="4" value="<c:out value='${searchData.measureMethod}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty caseList}">
<table border="1">
  <tr><th>Anläggning</th><th>Ärende</th><th>Registrerat</th><th>Avflyttning</th><th>Inflyttning</th><th>Status</th></tr>
  <c:forEach var="m" items="${caseList}">
  <tr><td><c:out value="${m.installationId}"/></td><td><c:out value="${m.caseNr}"/></td><td><c:out value="${m.caseDate}"/></td>
      <td><c:out value="${m.moveOutDate}"/></td><td><c:out value="${m.moveInDate}"/></td><td><c:out value="${m.caseStatus}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${caseList != null && empty caseList}"><p>Inga flyttar hittades.</p></c:if>
</body></html>
