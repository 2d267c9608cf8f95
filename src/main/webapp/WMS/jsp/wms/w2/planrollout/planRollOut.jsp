<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- planRollOut (PlanRollOutAction.searchSitesForRollOut, saveSearchCriteria, loadSearchCriteria, createRollOutBatch):
     the AMM area in the session (resultData: area, region, planned, exception and excluded lists, the batch once created);
     the background jobs countSitesInSearch (numberOfSitesInSearch) and countInstallationNotIncludedInBatch
     (resultData.insNotInBatchList) come back here. --%>
<html><head><title>Planera utrullning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w2/dropEmpty.jspf" %>
<h1>Planera utrullning</h1>
<p><a href="planRollOut?method=viewAllBatches">Batcher</a> | <a href="planRollOut?method=specifyRollOutSelection">Specificera urval</a> |
   <a href="planRollOut?method=planRollOutSearchLoad">Sök batch</a> | <a href="planRollOut?method=newSearchCriteria">Ny sökning</a> |
   <a href="planRollOut?method=cleanUpSearchCriteria">Rensa</a> |
   <a href="planRollOut?method=changeMSAIdForReadingArea&amp;clearForm=true">Flytta avläsningsområde</a></p>
<h2>AMM-område</h2>
<c:if test="${not empty resultData.caseAmmInfoId}"><p>AMM-område <c:out value="${resultData.caseAmmInfoId}"/>: <c:out value="${resultData.ammArea}"/> (<c:out value="${resultData.region}"/>)</p>
<c:if test="${empty resultData.caseId}"><form method="post" action="planRollOut">
  <input type="hidden" name="method" value="removeCaseAmmInfo"/><input type="hidden" name="caseAmmInfoId" value="<c:out value='${resultData.caseAmmInfoId}'/>"/>
  <p><input type="submit" value="Ta bort AMM-området"/></p>
</form></c:if></c:if>
<form method="post" action="planRollOut" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="saveSearchCriteria"/>
  <p>Nytt AMM-område: <input type="text" name="ammArea"/> Region: <input type="text" name="regionInp"/>
     Nätområde: <input type="text" name="netWorks" class="add"/> Avläsningsområde: <input type="text" name="readingAreas" class="add"/>
     Postnummer: <input type="text" name="postCodes" class="add"/> <input type="submit" value="Spara AMM-område"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="loadSearchCriteria"/>
  <p>Hämta AMM-område (id): <input type="text" name="searchCriteriaId"/> eller skapad batch (AMM-områdets id): <input type="text" name="rolledOutSearchCriteriaId"/>
     <input type="submit" value="Hämta"/></p>
</form>
<h2>Sök anläggningar</h2>
<form method="post" action="planRollOut" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="searchSitesForRollOut"/>
  <p>AMM-område: <input type="text" name="ammArea" value="<c:out value='${resultData.ammArea}'/>"/>
     Region: <input type="text" name="regionInp" value="<c:out value='${resultData.region}'/>"/></p>
  <p>Nätområden: <input type="text" name="netWorks" class="add"/> <input type="text" name="netWorks" class="add"/></p>
  <p>Avläsningsområden: <input type="text" name="readingAreas" class="add"/> Postnummer: <input type="text" name="postCodes" class="add"/></p>
  <p><input type="submit" value="Sök"/></p>
</form>
<form method="post" action="planRollOut" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="countSitesInSearch"/><input type="hidden" name="runInBackground" value="true"/>
  <p>Räkna anläggningar: AMM-område <input type="text" name="ammArea" value="<c:out value='${resultData.ammArea}'/>"/>
     Region <input type="text" name="regionInp" value="<c:out value='${resultData.region}'/>"/>
     Nätområden <input type="text" name="netWorks" class="add"/> <input type="text" name="netWorks" class="add"/>
     Avläsningsområden <input type="text" name="readingAreas" class="add"/> Postnummer <input type="text" name="postCodes" class="add"/>
     <input type="submit" value="Räkna i bakgrunden"/></p>
</form>
<c:if test="${not empty resultData}">
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="countInstallationNotIncludedInBatch"/><input type="hidden" name="runInBackground" value="true"/>
  <p>Anläggningar utan batch i nätområde: <input type="text" name="networksNotPlanedFor"/> <input type="submit" value="Sök i bakgrunden"/></p>
</form>
</c:if>
<c:if test="${not empty resultData.insNotInBatchList}">
  <h2>Anläggningar som inte är med i någon batch</h2>
  <table border="1">
    <tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Postnr</th><th>Kund</th><th>Mätare</th><th>Status</th></tr>
    <c:forEach var="r" items="${resultData.insNotInBatchList}">
      <tr><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td><td><c:out value="${r.street} ${r.streetNo}"/></td>
        <td><c:out value="${r.postCode}"/></td><td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.meterNo}"/></td><td><c:out value="${r.status}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
<c:if test="${not empty numberOfSitesInSearch}"><p>Antal anläggningar i sökningen: <span id="numberOfSitesInSearch"><c:out value="${numberOfSitesInSearch}"/></span></p></c:if>
<c:choose>
<c:when test="${not empty resultData.caseId}">
  <h2>Batch <a href="planRollOut?method=loadRollOutOveview&amp;caseId=${resultData.caseId}"><c:out value="${resultData.caseId}"/></a></h2>
  <p>Planerade: <c:out value="${resultData.noPlannedList}"/>, avvikelser: <c:out value="${resultData.noExceptionList}"/>, undantagna: <c:out value="${resultData.noExcludeList}"/></p>
  <c:forEach var="r" items="${resultData.errorList}"><p>Fel: <c:out value="${r.installationId}"/> <c:out value="${r.rolloutErrorMessage}"/></p></c:forEach>
</c:when>
<c:when test="${not empty resultData.plannedList or not empty resultData.exceptionList or not empty resultData.excludedList}">
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="createRollOutBatch"/>
    <p>SAT-datum (ÅÅÅÅ-MM-DD): <input type="text" name="satDate"/> <label><input type="checkbox" name="runInBackground" value="true" checked/> i bakgrunden</label>
       <input type="submit" value="Skapa batch"/></p>
  </form>
</c:when>
</c:choose>
<c:if test="${empty resultData.caseId and (not empty resultData.plannedList or not empty resultData.exceptionList or not empty resultData.excludedList)}">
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
