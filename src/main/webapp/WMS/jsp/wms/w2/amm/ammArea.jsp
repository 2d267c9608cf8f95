<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ammArea (AmmAreaInfoAction): an AMM area (ammInfo, its fields in form) in page state pageState
     (1 tom, 2 granskning, 3 sparad utan batch, 4 med batch: lists); createBatch makes the area's batch, createInBackground
     hands the shown area (ammInfo) on to CreateBatchAction, which makes it in the background. --%>
<c:if test="${param.createInBackground == 'true' and pageState == 3}"><jsp:forward page="/KSS/createBatch?method=createBatchImmediately&runInBackground=true"/></c:if>
<html><head><title>AMM-område</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>AMM-område</h1>
<form method="get" action="ammAreaInfo">
  <input type="hidden" name="method" value="showAmmArea"/>
  <p>Visa AMM-område (id): <input type="text" name="ammId"/> <input type="submit" value="Visa"/>
     <a href="ammAreaInfo?method=blankAmmArea">Nytt AMM-område</a></p>
  <p>Bokning: <a href="ammAreaInfo?method=plannBookingBatch">Planera bokningsbatch</a> | <a href="ammAreaInfo?method=editBooking">Ladda bokningar</a> |
     <a href="ammAreaInfo?method=showEditResources">Redigera resurser</a> | <a href="ammAreaInfo?method=editWorkingHours">Arbetstid</a> |
     <a href="ammAreaInfo?method=showCreateWorksheet">Skapa arbetsblad</a> | <a href="ammAreaInfo?method=telefoni">Telefoni</a></p>
</form>
<c:choose>
<c:when test="${pageState == 1}">
  <form method="post" action="ammAreaInfo">
    <input type="hidden" name="method" value="previewAmmArea"/>
    <table>
      <tr><td>AMM-område</td><td><input type="text" name="ammAreaName" value="<c:out value='${form.ammAreaName}'/>"/></td></tr>
      <tr><td>Region (-1 = ny)</td><td><input type="text" name="region" value="<c:out value='${form.region}'/>"/> Ny region: <input type="text" name="regionNew" value="<c:out value='${form.regionNew}'/>"/></td></tr>
      <tr><td>Nätområde</td><td><input type="text" name="networkId" value="<c:out value='${form.networkId}'/>"/></td></tr>
      <tr><td>Startdatum</td><td><input type="text" name="startDate" value="<c:out value='${form.startDate}'/>"/> (ÅÅÅÅ-MM-DD)</td></tr>
      <tr><td>Slutdatum</td><td><input type="text" name="endDate" value="<c:out value='${form.endDate}'/>"/></td></tr>
    </table>
    <p><input type="submit" value="Granska"/></p>
  </form>
</c:when>
<c:otherwise>
  <table border="1">
    <tr><th>Id</th><td><c:out value="${form.caseAmmInfoId}"/></td></tr>
    <tr><th>AMM-område</th><td><c:out value="${form.ammAreaName}"/></td></tr>
    <tr><th>Region</th><td><c:out value="${ammInfo.region}"/></td></tr>
    <tr><th>Nätområde</th><td><c:out value="${form.networkId}"/></td></tr>
    <tr><th>Period</th><td><c:out value="${form.startDate}"/> - <c:out value="${form.endDate}"/></td></tr>
    <tr><th>Förvalda anläggningar</th><td><c:forEach var="i" items="${ammInfo.predefinedInstallations}"><c:out value="${i}"/> </c:forEach></td></tr>
    <tr><th>Batch</th><td><c:if test="${not empty ammInfo.caseId}"><a href="planRollOut?method=loadRollOutOveview&amp;caseId=${ammInfo.caseId}"><c:out value="${ammInfo.caseId}"/></a></c:if></td></tr>
  </table>
  <c:if test="${pageState == 2}">
    <form method="post" action="ammAreaInfo"><input type="hidden" name="method" value="saveAmmArea"/><p><input type="submit" value="Spara"/></p></form>
  </c:if>
  <c:if test="${pageState == 3}">
    <form method="post" action="ammAreaInfo"><input type="hidden" name="method" value="createBatch"/>
      <input type="hidden" name="caseAmmInfoId" value="<c:out value='${form.caseAmmInfoId}'/>"/><p><input type="submit" value="Skapa batch"/></p></form>
    <form method="post" action="ammAreaInfo"><input type="hidden" name="method" value="showAmmArea"/><input type="hidden" name="createInBackground" value="true"/>
      <input type="hidden" name="ammId" value="<c:out value='${form.caseAmmInfoId}'/>"/>
      <p>SAT-datum (ÅÅÅÅ-MM-DD): <input type="text" name="satDate"/> <input type="submit" value="Skapa batch i bakgrunden"/></p></form>
    <form method="post" action="ammAreaInfo"><input type="hidden" name="method" value="deleteAmmArea"/>
      <input type="hidden" name="caseAmmInfoId" value="<c:out value='${form.caseAmmInfoId}'/>"/><p><input type="submit" value="Ta bort"/></p></form>
  </c:if>
  <c:if test="${pageState == 4}">
    <p>Planerade: <c:out value="${lists.noPlannedList}"/>, avvikelser: <c:out value="${lists.noExceptionList}"/>, undantagna: <c:out value="${lists.noExcludeList}"/></p>
    <p><a href="ammBatchOverview?method=showBatchOverview&amp;caseId=${ammInfo.caseId}">Batchöversikt</a></p>
  </c:if>
  <%-- The Excel lists read the area kept in the session (previewAmmArea, showAmmArea), which a new batch does not update. --%>
  <c:set var="sessionArea" value="${sessionScope['ammInfo.ses']}"/>
  <c:choose>
    <c:when test="${pageState >= 2 and not empty sessionArea and sessionArea.caseId == ammInfo.caseId}">
      <p><a href="ammAreaInfo?method=createExcelReport&amp;reportType=prevList">Excel: uppladdade anläggningar</a> |
         <a href="ammAreaInfo?method=createExcelReport&amp;reportType=plannList">Excel: planerade anläggningar</a></p>
    </c:when>
    <c:when test="${pageState >= 3}"><p><a href="ammAreaInfo?method=showAmmArea&amp;ammId=${ammInfo.caseAmmInfoId}">Visa AMM-området igen</a> (för Excel-listorna)</p></c:when>
  </c:choose>
</c:otherwise>
</c:choose>
</body></html>
