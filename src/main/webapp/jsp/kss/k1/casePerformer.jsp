<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- timestamp of casePerformer (CasePerformerAction viewPerformerMasterCaseByParentCaseId, viewPerformerMasterCase,
     masterCaseCallback): the work-order sub case (type 60) of a case and its performer, in compCasePerformer; its timestamps
     ("Mottaget" marks the main case's work order received, a dated "Avslutad" ends the work order, after which the main case
     can be ended); the main case's timestamps (caseTsData). --%>
<html><head><title>Arbetsorder</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cp" value="${compCasePerformer}"/><c:set var="cd" value="${cp.caseBeanData}"/><c:set var="ts" value="${cp.timeStampBeanData}"/>
<h1>Arbetsorder <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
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
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty caseTsData.timeStampVec}">
<h2>Huvudärendets tidslägen</h2>
<table border="1"><tr><th>Tidsläge</th><th>Signatur</th><th>Datum</th></tr>
<c:forEach var="t" items="${caseTsData.timeStampVec}"><tr><td><c:out value="${t.timeStampName}"/></td><td><c:out value="${t.timeStampSign}"/></td><td><c:out value="${t.timeStampDate}"/></td></tr></c:forEach>
</table></c:if>
<p><a href="changeMeter?method=loadChangeMeter&amp;newSession=true&amp;caseId=${cd.parentCaseId}">Mätarbyte <c:out value="${cd.parentCaseId}"/></a></p>
</body></html>
