<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- timestamp (CaseAction viewTimeStamp, timeStampCallback): the timestamps of a case (tsdata) with comment and document;
     a dated "Avslutad" ends the case. backUrl leads back to the case's own screen. --%>
<html><head><title>Tidslägen</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="ts" value="${tsdata}"/>
<h1>Tidslägen för ärende <c:out value="${ts.caseId}"/></h1>
<c:if test="${not empty casePerformer.performerUnitId}"><p>Utförarenhet: <c:out value="${casePerformer.performerUnitId}"/></p></c:if>
<form method="post" action="case" enctype="multipart/form-data">
  <input type="hidden" name="method" value="timeStampCallback">
  <input type="hidden" name="caseId" value="<c:out value='${ts.caseId}'/>">
  <input type="hidden" name="parentCaseId" value="<c:out value='${parentCaseId}'/>">
  <input type="hidden" name="parentCaseTypeId" value="<c:out value='${parentCaseTypeId}'/>">
  <input type="hidden" name="parentDistrictId" value="<c:out value='${parentDistrictId}'/>">
  <input type="hidden" name="backUrl" value="<c:out value='${backUrl}'/>">
  <c:set var="userDates" value="${true}"/><%@ include file="timestamps.jspf" %>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty backUrl}"><p><a href="<c:out value='${backUrl}'/>">Tillbaka till ärendet</a></p></c:if>
</body></html>
