<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- planRollOutFollowUp (PlanRollOutAction.searchRollOutFollowUp): the batches found (resultBatchList); for a single batch the
     follow-up of its work orders (resultData), and with a roll-out status its installations (resultData.resultList). --%>
<html><head><title>Uppföljning av utrullning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Uppföljning av utrullning</h1>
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
