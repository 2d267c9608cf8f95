<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- planRollOutManually (PlanRollOutAction.planRollOutManually, viewSelectedList, moveInstallationsManually, addInstallationToBatch):
     the batch (resultData), the list shown (selectedList: 72 planerade, 73 avvikelser, 74 undantagna) and the move form (editBatchManuallyData). --%>
<html><head><title>Planera manuellt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Planera manuellt</h1>
<c:set var="caseId" value="${resultData.caseId}"/>
<p><a href="planRollOut?method=loadRollOutOveview&amp;caseId=${caseId}">Utrullningsöversikt</a></p>
<c:if test="${not empty resultData}">
<p>Batch <c:out value="${caseId}"/>: <c:out value="${resultData.ammArea}"/> (<c:out value="${resultData.region}"/>)</p>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="viewSelectedList"/>
  <p>Visa lista: <select name="selectedListId">
    <option value="72" <c:if test="${editBatchManuallyData.selectedListId == '72'}">selected</c:if>>Planerade</option>
    <option value="73" <c:if test="${editBatchManuallyData.selectedListId == '73'}">selected</c:if>>Avvikelser</option>
    <option value="74" <c:if test="${editBatchManuallyData.selectedListId == '74'}">selected</c:if>>Undantagna</option>
  </select> <input type="submit" value="Visa"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="moveInstallationsManually"/>
  <input type="hidden" name="selectedListId" value="<c:out value='${editBatchManuallyData.selectedListId}'/>"/>
  <table border="1">
    <tr><th></th><th>Anläggning</th><th>Ärende</th><th>Nät</th><th>Adress</th><th>Info</th></tr>
    <c:forEach var="r" items="${selectedList}" varStatus="s">
      <tr><td><input type="checkbox" name="selectedSites" value="${s.index}"/></td>
        <td><c:out value="${r.installationId}"/></td><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.network}"/></td>
        <td><c:out value="${r.street} ${r.streetNo}"/></td><td><c:out value="${r.caseInfo}"/></td></tr>
    </c:forEach>
  </table>
  <p>Flytta markerade till: <select name="targetListId"><option value=""></option><option value="72">Planerade</option><option value="73">Avvikelser</option><option value="74">Undantagna</option></select>
     Motivering: <input type="text" name="motivationToMove"/> <input type="submit" value="Flytta"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="searchNonAmmSPDeliverySites"/><input type="hidden" name="selectedListId" value="74"/>
  <p><input type="submit" value="Undantagna som inte levereras av AMM-utföraren"/></p>
</form>
<c:if test="${getRejlersDeliverySitesClick == 'true'}">
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="prepareMeterChgRemoteNotAmmSPSites"/><input type="hidden" name="selectedListId" value="74"/>
  <p>Markera ovan i listan Undantagna och förbered mätarbyte fjärr utan AMM-utförare:
  <c:forEach var="r" items="${selectedList}" varStatus="s"><label><input type="checkbox" name="selectedSites" value="${s.index}"/> <c:out value="${r.installationId}"/></label> </c:forEach>
  <input type="submit" value="Förbered"/></p>
</form>
</c:if>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="addInstallationToBatch"/>
  <input type="hidden" name="selectedListId" value="<c:out value='${editBatchManuallyData.selectedListId}'/>"/>
  <p>Lägg till anläggning: <input type="text" name="addInstallationId"/> <input type="submit" value="Lägg till"/></p>
</form>
</c:if>
</body></html>
