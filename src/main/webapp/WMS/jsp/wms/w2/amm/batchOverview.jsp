<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showBatchOverview (AmmBatchOverviewAction.showBatchOverview): an AMM batch (caseData) with its area (ammInfo), booking (bookingInfo)
     and roll-out follow-up (resultData, searchCriteriaData). --%>
<html><head><title>Batchöversikt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Batchöversikt</h1>
<form method="get" action="ammBatchOverview">
  <input type="hidden" name="method" value="showBatchOverview"/>
  <p>Batch (ärende-id): <input type="text" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
     Utrullningsstatus: <input type="text" name="rollOutStatus" value="<c:out value='${param.rollOutStatus}'/>"/> <input type="submit" value="Visa"/></p>
</form>
<table border="1">
  <tr><th>Batch</th><td><c:out value="${caseData.caseId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><th>AMM-område</th><td><c:out value="${ammInfo.caseAmmInfoId}"/> <c:out value="${ammInfo.ammArea}"/> (<c:out value="${ammInfo.region}"/>)</td></tr>
  <tr><th>Period</th><td><c:out value="${ammInfo.periodFrom}"/> - <c:out value="${ammInfo.periodTo}"/></td></tr>
  <tr><th>SAT-datum</th><td><c:out value="${caseData.SATDate}"/></td></tr>
  <tr><th>Bokning</th><td><c:out value="${bookingInfo.bookingInfoId}"/></td></tr>
</table>
<c:if test="${not empty caseData.caseId}">
<p><a href="ammAreaInfo?method=showAmmArea&amp;ammId=${ammInfo.caseAmmInfoId}">AMM-område</a> |
   <a href="planRollOut?method=loadRollOutOveview&amp;caseId=${caseData.caseId}">Utrullningsöversikt</a> |
   <a href="ammBatchOverview?method=planRollOutManually&amp;caseId=${caseData.caseId}">Planera manuellt</a> |
   <a href="ammBatchOverview?method=testWS&amp;caseId=${caseData.caseId}">Testa uppdatering av arbetsorder</a> |
   <c:choose><c:when test="${empty caseData.bookingInfoId}"><a href="ammBatchOverview?method=createBooking&amp;caseId=${caseData.caseId}">Skapa bokning</a></c:when>
   <c:otherwise><a href="ammBatchOverview?method=showBooking&amp;caseId=${caseData.caseId}">Bokning</a></c:otherwise></c:choose></p>
<form method="post" action="ammBatchOverview"><input type="hidden" name="method" value="doDeliverbatch"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/><p><input type="submit" value="Leverera batchen (tidsläge 1148)"/></p></form>
<form method="post" action="ammBatchOverview"><input type="hidden" name="method" value="manualMessageExport"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <p>Skicka till kunderna: <select name="messageType"><option value="1">Informationsbrev 1</option><option value="2">Informationsbrev 2</option>
     <option value="3">Påminnelse</option></select> <input type="submit" value="Skicka"/></p></form>
<h2>Uppföljning</h2>
<table border="1">
  <tr><th>Totalt</th><th>Ej skickade</th><th>Skickade</th><th>Mottagna</th><th>Utförda</th><th>Ej utförda</th><th>Fel i WMS</th><th>Avslutade</th></tr>
  <tr><td><c:out value="${resultData.total}"/></td><td><c:out value="${resultData.totalNotSent}"/></td><td><c:out value="${resultData.totalSent}"/></td>
    <td><c:out value="${resultData.totalRecieved}"/></td><td><c:out value="${resultData.totalPerformed}"/></td><td><c:out value="${resultData.totalNotPerformed}"/></td>
    <td><c:out value="${resultData.totalErrorsInWMS}"/></td><td><c:out value="${resultData.totalEnded}"/></td></tr>
</table>
<c:if test="${not empty resultData.resultList}">
<table border="1">
  <tr><th>Anläggning</th><th>Ärende</th><th>Status</th></tr>
  <c:forEach var="s" items="${resultData.resultList}">
    <tr><td><c:out value="${s.installationId}"/></td><td><c:out value="${s.caseId}"/></td><td><c:out value="${s.rollOutStatus}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</c:if>
</body></html>
