<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- planRollOutFollowUp (PlanRollOutAction.searchRollOutFollowUp): the batches found (resultBatchList); for a single batch the
     follow-up of its work orders (resultData), and with a roll-out status its installations (resultData.resultList). --%>
<html><head><title>Uppföljning av utrullning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Uppföljning av utrullning</h1>
<p><a href="planRollOut?method=followUpRollOutStatus&amp;clearSearch=true">Utrullningsstatus per område</a></p>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="searchRollOutFollowUp"/>
  <p>AMM-område (id): <input type="text" name="caseAmmInfoId" value="<c:out value='${searchCriteriaData.caseAmmInfoId}'/>"/>
     Utrullningsstatus: <input type="text" name="rollOutStatus" value="<c:out value='${searchCriteriaData.rollOutStatus}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="createRollOutInspectionExcelReport"/>
  <p>Inspektionsunderlag (Excel): AMM-område (id) <input type="text" name="caseAmmInfoId" value="<c:out value='${searchCriteriaData.caseAmmInfoId}'/>"/>
     Utrullningsstatus <input type="text" name="rollOutStatus" value="<c:out value='${searchCriteriaData.rollOutStatus}'/>"/> <input type="submit" value="Excel"/></p>
</form>
<h2>Uppföljning per sub-ärende</h2>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="searchRollOutFollowUpDetailed"/>
  <p>Batch (ärende-id): <input type="text" name="caseId" value="<c:out value='${searchCriteriaData.caseId}'/>"/>
     Uppföljningsstatus: <input type="text" name="rollOutFollowUpStatus" value="<c:out value='${searchCriteriaData.rollOutFollowUpStatus}'/>"/>
     Signatur: <input type="text" name="responsibleSignature" value="<c:out value='${searchCriteriaData.responsibleSignature}'/>"/>
     Utförarenhet: <input type="text" name="performerUnitId" value="<c:out value='${searchCriteriaData.performerUnitId}'/>"/>
     <label><input type="checkbox" name="exportToExcel" value="true"/> Excel</label> <input type="submit" value="Sök"/></p>
</form>
<c:if test="${not empty resultData.resultList}">
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="savePlanRollOutFollowUp"/>
  <input type="hidden" name="resultListSize" value="${fn:length(resultData.resultList)}"/>
  <input type="hidden" name="caseId" value="<c:out value='${searchCriteriaData.caseId}'/>"/>
  <input type="hidden" name="rollOutFollowUpStatus" value="<c:out value='${searchCriteriaData.rollOutFollowUpStatus}'/>"/>
  <table border="1">
    <tr><th></th><th>Ärende</th><th>Anläggning</th><th>Nät</th><th>Senaste tidsläge</th><th>Signatur</th><th>Arbetsorder</th></tr>
    <c:forEach var="r" items="${resultData.resultList}">
      <tr><td><input type="checkbox" name="selectedCases" value="${r.caseId}"/></td><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installationId}"/></td>
        <td><c:out value="${r.network}"/></td><td><c:out value="${r.latestTimestampName}"/></td><td><c:out value="${r.responsibleSignature}"/></td>
        <td><c:out value="${r.workOrderId}"/> <c:out value="${r.workOrderStatusId}"/></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="Markerade är uppföljda (tidsläge 319)"/></p>
</form>
</c:if>
<c:if test="${not empty resultBatchList}">
<table border="1">
  <tr><th>Batch</th><th>AMM-område</th><th>Region</th><th>Status</th></tr>
  <c:forEach var="b" items="${resultBatchList}">
    <tr><td><a href="planRollOut?method=loadRollOutOveview&amp;caseId=${b.caseId}"><c:out value="${b.caseId}"/></a></td>
      <td><c:out value="${b.ammInfoId}"/> <c:out value="${b.ammArea}"/></td><td><c:out value="${b.region}"/></td><td><c:out value="${b.statusId}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty resultData.total}">
<h2>Arbetsorder</h2>
<table border="1">
  <tr><th>Totalt</th><th>Ej skickade</th><th>Skickade</th><th>Mottagna</th><th>Utförda</th><th>Ej utförda</th><th>Fel i WMS</th><th>Avslutade</th></tr>
  <tr><td><c:out value="${resultData.total}"/></td><td><c:out value="${resultData.totalNotSent}"/></td><td><c:out value="${resultData.totalSent}"/></td>
    <td><c:out value="${resultData.totalRecieved}"/></td><td><c:out value="${resultData.totalPerformed}"/></td><td><c:out value="${resultData.totalNotPerformed}"/></td>
    <td><c:out value="${resultData.totalErrorsInWMS}"/></td><td><c:out value="${resultData.totalEnded}"/></td></tr>
</table>
</c:if>
</body></html>
