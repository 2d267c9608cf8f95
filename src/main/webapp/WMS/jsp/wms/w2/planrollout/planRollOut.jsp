<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- planRollOut (PlanRollOutAction.searchSitesForRollOut): installations of the roll-out area (resultData: planned, exception and excluded lists), search criteria (searchCriteriaData). --%>
<html><head><title>Planera utrullning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Planera utrullning: sök anläggningar</h1>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="searchSitesForRollOut"/>
  <p>AMM-område: <input type="text" name="ammArea" value="<c:out value='${resultData.ammArea}'/>"/>
     Region: <input type="text" name="regionInp" value="<c:out value='${resultData.region}'/>"/></p>
  <p>Nätområden: <input type="text" name="netWorks"/> <input type="text" name="netWorks"/></p>
  <p>Avläsningsområden: <input type="text" name="readingAreas"/> Postnummer: <input type="text" name="postCodes"/></p>
  <p><input type="submit" value="Sök"/></p>
</form>
<c:if test="${not empty resultData.plannedList or not empty resultData.exceptionList or not empty resultData.excludedList}">
<c:forEach var="l" items="${'planned,exception,excluded'}">
  <c:choose>
    <c:when test="${l == 'planned'}"><h2>Planerade (<c:out value="${resultData.noPlannedList}"/>)</h2><c:set var="rows" value="${resultData.plannedList}"/></c:when>
    <c:when test="${l == 'exception'}"><h2>Avvikelser (<c:out value="${resultData.noExceptionList}"/>)</h2><c:set var="rows" value="${resultData.exceptionList}"/></c:when>
    <c:otherwise><h2>Undantagna (<c:out value="${resultData.noExcludeList}"/>)</h2><c:set var="rows" value="${resultData.excludedList}"/></c:otherwise>
  </c:choose>
  <table border="1">
    <tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Postnr</th><th>Kund</th><th>Mätare</th><th>Orsak</th><th>Info</th></tr>
    <c:forEach var="r" items="${rows}">
      <tr><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td>
        <td><c:out value="${r.street} ${r.streetNo}"/></td><td><c:out value="${r.postCode}"/></td>
        <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.meterNo}"/></td>
        <td><c:out value="${r.caseReasonId}"/></td><td><c:out value="${r.caseInfo}"/></td></tr>
    </c:forEach>
  </table>
</c:forEach>
</c:if>
</body></html>
