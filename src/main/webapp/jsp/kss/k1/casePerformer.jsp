<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- timestamp of casePerformer (CasePerformerAction viewPerformerMasterCaseByParentCaseId, viewPerformerMasterCase,
     masterCaseCallback, destroyWorkOrder): the work-order sub case (type 60) of a case and its performer, in compCasePerformer;
     its timestamps ("Mottaget" marks the main case's work order received, a dated "Avslutad" ends the work order, after which
     the main case can be ended; "Skicka arbetsorder" and "Skicka verifiering" with a performer unit, posted as
     performerUnitId<row><timestamp id>, send it on as a forwarded work order 61 or a verification 128); the main case's
     timestamps (caseTsData); links to the sub cases and the way back (casePerformer.backUrl). Reached by dispatch
     (dispatchPage=timestamp, the menu's "Arbetsorder") without a work order: a main case number opens its work order. --%>
<html><head><title>Arbetsorder</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cp" value="${compCasePerformer}"/><c:set var="cd" value="${cp.caseBeanData}"/><c:set var="ts" value="${cp.timeStampBeanData}"/>
<h1>Arbetsorder <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<c:choose><c:when test="${empty cd.caseId}">
<form method="get" action="casePerformer">
  <input type="hidden" name="method" value="viewPerformerMasterCaseByParentCaseId">
  Huvudärende <input name="parentCaseId" required> <button type="submit">Hämta arbetsorder</button>
</form>
</c:when><c:otherwise>
<p>Huvudärende <c:out value="${cd.parentCaseId}"/>, anläggning <c:out value="${cd.IInstallationId} ${cd.INetwork}"/>,
  utförarenhet <c:out value="${cd.performerUnitId}"/>. Status <%@ include file="readingStatus.jspf" %>.</p>
<form method="post" action="casePerformer">
  <input type="hidden" name="method" value="masterCaseCallback">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>">
  <input type="hidden" name="parentCaseTypeId" value="<c:out value='${cp.parentCaseTypeId}'/>">
  <input type="hidden" name="parentDistrictId" value="<c:out value='${cp.parentDistrictId}'/>">
  <table><tr><td>Överenskommet datum</td><td><input name="agreedCaseDate" value=""></td></tr>
    <tr><td>Information</td><td><textarea name="caseInfo" rows="2" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr></table>
  <c:set var="withComments" value="${false}"/><c:set var="userDates" value="${true}"/><%@ include file="readingTimestamps.jspf" %>
  <p><c:forEach var="t" items="${ts.timeStampVec}" varStatus="s"><c:if test="${t.timeStampId == '303' or t.timeStampId == '301'}">
    Utförarenhet för <c:out value="${t.timeStampName}"/> <input name="performerUnitId${s.index}${t.timeStampId}" size="8"
    value="<c:out value='${t.performerUnitId}'/>"> </c:if></c:forEach></p>
  <button type="submit">Spara</button>
</form>
<c:set var="wo" value="${cp.subCaseWorkOrderData}"/><c:set var="ver" value="${cp.subCaseVerificationOrderData}"/>
<c:if test="${not empty wo.caseId}"><p><a href="casePerformer?method=viewPerformerSubCase&amp;caseId=${wo.caseId}&amp;caseTypeId=${wo.caseTypeId}&amp;parentCaseId=${wo.parentCaseId}">Vidareskickad arbetsorder <c:out value="${wo.caseId}"/></a>
  (utförarenhet <c:out value="${wo.performerUnitId}"/>)</p></c:if>
<c:if test="${not empty ver.caseId}"><p><a href="verification?method=loadVerification&amp;newSession=true&amp;caseId=${ver.caseId}">Verifiering <c:out value="${ver.caseId}"/></a></p></c:if>
<c:if test="${not empty cd.caseId and cd.statusId != '3' and cd.statusId != '4'}"><p><a href="casePerformer?method=destroyWorkOrder&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}&amp;parentCaseId=${cd.parentCaseId}&amp;parentCaseTypeId=${cp.parentCaseTypeId}&amp;parentDistrictId=${cp.parentDistrictId}">Makulera arbetsordern</a></p></c:if>
<c:if test="${not empty caseTsData.timeStampVec}">
<h2>Huvudärendets tidslägen</h2>
<table border="1"><tr><th>Tidsläge</th><th>Signatur</th><th>Datum</th></tr>
<c:forEach var="t" items="${caseTsData.timeStampVec}"><tr><td><c:out value="${t.timeStampName}"/></td><td><c:out value="${t.timeStampSign}"/></td><td><c:out value="${t.timeStampDate}"/></td></tr></c:forEach>
</table></c:if>
<c:choose><c:when test="${cd.parentCaseTypeId != '18' and cd.parentCaseTypeId != '41' and not empty sessionScope['casePerformer.backUrl']}"><p><a href="<c:out value="${sessionScope['casePerformer.backUrl']}"/>">Tillbaka till huvudärendet <c:out value="${cd.parentCaseId}"/></a></p></c:when>
<c:otherwise><p><a href="changeMeter?method=loadChangeMeter&amp;newSession=true&amp;caseId=${cd.parentCaseId}">Mätarbyte <c:out value="${cd.parentCaseId}"/></a></p></c:otherwise></c:choose>
</c:otherwise></c:choose>
</body></html>
