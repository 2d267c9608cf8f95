<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- planRollOutOverview (PlanRollOutAction.loadRollOutOveview): a batch (resultData) and the timestamps of its main case (caseData);
     deliverBatch, deleteRollOutBatch (cancel), setTimestamp (469, 549 on the batch) and createActivateServiceWO (514) run in the
     background and come back here. --%>
<html><head><title>Utrullningsöversikt</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Utrullningsöversikt</h1>
<form method="get" action="planRollOut">
  <input type="hidden" name="method" value="loadRollOutOveview"/>
  <p>Batch (ärende-id): <input type="text" name="caseId" value="<c:out value='${caseId}'/>"/> <input type="submit" value="Visa"/></p>
</form>
<p><a href="planRollOut?method=dispatch&amp;dispatchPage=planRollOut">Planera utrullning</a> | <a href="planRollOut?method=viewAllBatches">Batcher</a></p>
<c:if test="${not empty resultData}">
  <table border="1">
    <tr><th>Batch</th><td><c:out value="${resultData.caseId}"/></td></tr>
    <tr><th>AMM-område</th><td><c:out value="${resultData.caseAmmInfoId}"/> <c:out value="${resultData.ammArea}"/></td></tr>
    <tr><th>Region</th><td><c:out value="${resultData.region}"/></td></tr>
    <tr><th>Nätområden</th><td><c:forEach var="n" items="${resultData.netWorks}"><c:out value="${n}"/> </c:forEach></td></tr>
    <tr><th>Status</th><td><c:out value="${resultData.statusId}"/> <c:out value="${resultData.rollOutStatus}"/></td></tr>
    <tr><th>Planerade / avvikelser / undantagna</th><td><c:out value="${resultData.noPlannedList}"/> / <c:out value="${resultData.noExceptionList}"/> / <c:out value="${resultData.noExcludeList}"/></td></tr>
  </table>
  <p><a href="planRollOut?method=planRollOutManually&amp;caseId=${resultData.caseId}">Planera manuellt</a> |
     Excel: <a href="planRollOut?method=createExcelReport&amp;reportType=plannedList">planerade</a>,
     <a href="planRollOut?method=createExcelReport&amp;reportType=exceptionList">avvikelser</a>,
     <a href="planRollOut?method=createExcelReport&amp;reportType=excludedList">undantagna</a></p>
  <p><a href="planRollOut?method=viewTimestampRollOutOveview&amp;caseId=${resultData.caseId}">Visa tidslägen</a></p>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="viewSelectedListRollOutOverview"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>Visa lista: <select name="selectedListId"><option value="72">Planerade</option><option value="73">Avvikelser</option><option value="74">Undantagna</option></select>
       <input type="submit" value="Visa"/></p>
  </form>
  <c:if test="${not empty selectedListId}">
    <h2>Lista <c:out value="${selectedListId}"/></h2>
    <table border="1">
      <tr><th>Ärende</th><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Info</th></tr>
      <c:forEach var="r" items="${selectedList}">
        <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td>
          <td><c:out value="${r.street} ${r.streetNo}"/></td><td><c:out value="${r.caseInfo}"/></td></tr>
      </c:forEach>
    </table>
  </c:if>
  <h2>Spara batch</h2>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="savePlanRollOutOverview"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>SAT-datum (ÅÅÅÅ-MM-DD): <input type="text" name="satDate" value="<c:out value='${resultData.SATDate}'/>"/>
       Kundbrev (ÅÅÅÅ-MM-DD): <input type="text" name="infoLetterScheduleDate" value="<c:out value='${resultData.infoLetterScheduleDate}'/>"/>
       Status: <select name="statusId"><option value="1" <c:if test="${resultData.statusId == '1'}">selected</c:if>>Ny</option>
         <option value="2" <c:if test="${resultData.statusId == '2'}">selected</c:if>>Pågående</option></select>
       <input type="submit" value="Spara"/></p>
  </form>
  <h2>Beställ nycklar</h2>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="saveKeyOrder"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>Leveransdatum (ÅÅÅÅ-MM-DD): <input type="text" name="keysDeliveryDate"/> Låntagare (id): <input type="text" name="borId"/>
       <c:if test="${not empty resultData.keyOrderId}">Rekvisition <c:out value="${resultData.keyOrderId}"/></c:if> <input type="submit" value="Beställ"/></p>
  </form>
  <h2>Leverera batch</h2>
  <c:if test="${resultData.delivered}"><p>Levererad: <c:out value="${resultData.rollOutStatus}"/> (kundbrev <c:out value="${resultData.infoLetterScheduleDate}"/>)</p></c:if>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="deliverBatch"/>
    <input type="hidden" name="runInBackground" value="true"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>Utförarenhet: <input type="text" name="performerUnitId" value="<c:out value='${resultData.performerUnitId}'/>"/>
       Leveransdatum (ÅÅÅÅ-MM-DD): <input type="text" name="rolloutDate" value="<c:out value='${resultData.rolloutDate}'/>"/>
       Kundbrev (ÅÅÅÅ-MM-DD): <input type="text" name="infoLetterScheduleDate" value="<c:out value='${resultData.infoLetterScheduleDate}'/>"/>
       <input type="submit" value="Leverera i bakgrunden"/></p>
  </form>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="deleteRollOutBatch"/>
    <input type="hidden" name="runInBackground" value="true"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p><input type="submit" value="Makulera batch i bakgrunden"/></p>
  </form>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="setTimestamp"/>
    <input type="hidden" name="runInBackground" value="true"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>Sätt tidsläge: <select name="setTimestampId"><option value="469">469 Mätararbetsordrar klara för arbete</option>
       <option value="549">549 Skicka om kundbrev</option></select> <input type="submit" value="Sätt tidsläge i bakgrunden"/></p>
  </form>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="createActivateServiceWO"/>
    <input type="hidden" name="runInBackground" value="true"/>
    <input type="hidden" name="caseId" value="<c:out value='${resultData.caseId}'/>"/>
    <p>Utförarenhet: <input type="text" name="performerUnitId" value="<c:out value='${resultData.performerUnitId}'/>"/>
       <input type="submit" value="Skapa aktiveringsarbetsordrar i bakgrunden"/></p>
  </form>
  <h2>Tidslägen</h2>
  <table border="1">
    <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th></tr>
    <c:forEach var="t" items="${caseData.timestampList.list}">
      <tr><td><c:out value="${t.timestampId}"/> </td><td><fmt:formatDate value="${t.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${t.timestampSignature}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
</body></html>
