<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- massUpdateTariffAndFuseClass (MassUpdateTariffAndFuseClassAction): an Excel file (first sheet, header row
     installationId, newTariff, newFuseClass, caseDate) is read (importFile: inputList); createNewErrand makes the errand
     (caseData, case type 241) with its rows; handleBackgroundJob starts, pauses, resumes or cancels its background job
     (jobId, batchStatus); the counts of requested, performed, failed and cancelled changes; saveErrand; showExcelFile. --%>
<html><head><title>Massuppdatering av tariff och säkring</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Massuppdatering av tariff och säkring</h1>
<%@ include file="constraints.jspf" %>
<c:choose>
<c:when test="${not empty caseData}">
  <c:set var="caseId" value="${caseData.mainCaseId}"/>
  <p>Ärende <span id="caseId"><c:out value="${caseId}"/></span>
    <c:if test="${not empty jobId}">, bakgrundsjobb <span id="jobId"><c:out value="${jobId}"/></span></c:if>
    , status <span id="batchStatus"><c:out value="${batchStatus}"/></span>
    <c:if test="${jobIsTriggeredToStart == 'true'}">(start begärd)</c:if><c:if test="${jobIsTriggeredToStop == 'true'}">(paus begärd)</c:if></p>
  <table border="1">
    <tr><td><a href="massUpdateTariffAndFuseClass?method=showExcelFile&amp;fileType=1&amp;parentCaseId=${caseId}">Begärda ändringar</a></td><td id="requested"><c:out value="${requestedChanges}"/></td></tr>
    <tr><td><a href="massUpdateTariffAndFuseClass?method=showExcelFile&amp;fileType=2&amp;parentCaseId=${caseId}">Utförda</a></td><td id="performed"><c:out value="${performChanges}"/></td></tr>
    <tr><td><a href="massUpdateTariffAndFuseClass?method=showExcelFile&amp;fileType=3&amp;parentCaseId=${caseId}">Ej utförda (fel)</a></td><td id="failed"><c:out value="${notPerformChangesError}"/></td></tr>
    <tr><td><a href="massUpdateTariffAndFuseClass?method=showExcelFile&amp;fileType=4&amp;parentCaseId=${caseId}">Ej utförda (avbrutet)</a></td><td id="cancelled"><c:out value="${notPerformChangesCancel}"/></td></tr>
  </table>
  <c:if test="${not empty totalProcessed}"><p><c:out value="${totalProcessed}"/>, kvar: <c:out value="${errandsToProcess}"/></p></c:if>
  <c:forEach var="a" items="ACTION_START:Starta,ACTION_PAUSE:Pausa,ACTION_RESUME:Återuppta,ACTION_CANCEL:Avbryt">
  <form method="post" action="massUpdateTariffAndFuseClass" style="display:inline">
    <input type="hidden" name="method" value="handleBackgroundJob">
    <input type="hidden" name="runInBackground" value="true">
    <input type="hidden" name="skipConfirmation" value="true">
    <input type="hidden" name="sendJobToQueue" value="true">
    <input type="hidden" name="sign" value="${pageContext.request.remoteUser}">
    <input type="hidden" name="action" value="${a.split(':')[0]}">
    <input type="hidden" name="parentCaseId" value="${caseId}">
    <input type="hidden" name="jobId" value="${jobId}">
    <input type="hidden" name="email" value="<c:out value='${caseData.emailAddress}'/>">
    <button type="submit">${a.split(':')[1]}</button>
  </form>
  </c:forEach>
  <c:if test="${not empty jobId}"><p><a href="background?method=viewBackgroundLog&amp;jobId=${jobId}">Jobbets logg</a></p></c:if>
  <form method="post" action="massUpdateTariffAndFuseClass">
    <input type="hidden" name="method" value="saveErrand">
    <input type="hidden" name="parentCaseId" value="${caseId}">
    <p>E-post* <input type="text" name="emailAddress" value="<c:out value='${caseData.emailAddress}'/>">
       Orsak* <input type="text" name="reason" value="<c:out value='${caseData.caseInfo}'/>">
       Validera säkring <input type="text" name="validateFuseClass" size="2" value="<c:out value='${caseData.validateFuseClass}'/>">
       <button type="submit">Spara</button></p>
  </form>
</c:when>
<c:otherwise>
  <form method="post" action="massUpdateTariffAndFuseClass" enctype="multipart/form-data">
    <input type="hidden" name="method" value="importFile">
    <p>Fil (Excel: installationId, newTariff, newFuseClass, caseDate) <input type="file" name="fileName"></p>
    <p>E-post* <input type="text" name="emailAddress" value="<c:out value='${emailAddress}'/>">
       Orsak* <input type="text" name="reason" value="<c:out value='${reason}'/>">
       Validera säkring (Y/N) <input type="text" name="validateFuseClass" size="2" value="<c:out value='${empty validateFuseClass ? "N" : validateFuseClass}'/>">
       <button type="submit">Läs in</button></p>
  </form>
  <c:if test="${not empty inputList}">
  <form method="post" action="massUpdateTariffAndFuseClass">
    <input type="hidden" name="method" value="createNewErrand">
    <input type="hidden" name="size" value="${inputList.size()}">
    <input type="hidden" name="emailAddress" value="<c:out value='${emailAddress}'/>">
    <input type="hidden" name="reason" value="<c:out value='${reason}'/>">
    <input type="hidden" name="validateFuseClass" value="<c:out value='${validateFuseClass}'/>">
    <table border="1"><tr><th>Anläggning</th><th>Ny tariff</th><th>Ny säkring</th><th>Datum</th></tr>
    <c:forEach var="r" items="${inputList}" varStatus="s">
      <tr><td><c:out value="${r.installationId}"/><input type="hidden" name="installationId${s.index}" value="<c:out value='${r.installationId}'/>"></td>
        <td><c:out value="${r.newTariff}"/><input type="hidden" name="newTariff${s.index}" value="<c:out value='${r.newTariff}'/>"></td>
        <td><c:out value="${r.newFuseClass}"/><input type="hidden" name="newFuseClass${s.index}" value="<c:out value='${r.newFuseClass}'/>"></td>
        <td><c:out value="${r.caseDate}"/><input type="hidden" name="caseDate${s.index}" value="<c:out value='${r.caseDate}'/>"></td></tr>
    </c:forEach></table>
    <button type="submit">Skapa ärende</button>
  </form>
  </c:if>
</c:otherwise>
</c:choose>
<form method="get" action="massUpdateTariffAndFuseClass">
  <input type="hidden" name="method" value="loadMassUpdateTariffAndFuseClassErrandDetail">
  <a href="massUpdateTariffAndFuseClass?method=loadMassUpdateTariffAndFuseClassEmptyPage">Ny massuppdatering</a> |
  Ärende <input type="text" name="parentCaseId" size="8"> <button type="submit">Öppna</button>
</form>
</body></html>
