<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- notificationTimestamp of casePerformer (CasePerformerAction viewCaseNotification, notificationCaseCallback): the
     notification (master sub case 63) of a deactivation (15), in compCasePerformer; its timestamps: "Mottaget" (sets 115 on
     the deactivation), a dated "Avslutad" (sets 129, moves the deactivation date a week on and creates its work order 60);
     the way back (casePerformer.backUrl). --%>
<html><head><title>Avisering</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cp" value="${compCasePerformer}"/><c:set var="cd" value="${cp.caseBeanData}"/><c:set var="ts" value="${cp.timeStampBeanData}"/>
<h1>Avisering <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<p>Huvudärende <c:out value="${cd.parentCaseId}"/>, utförarenhet <c:out value="${cd.performerUnitId}"/><c:if test="${not empty cd.statusId}">, status <%@ include file="readingStatus.jspf" %></c:if>.</p>
<form method="post" action="casePerformer">
  <input type="hidden" name="method" value="notificationCaseCallback">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>">
  <input type="hidden" name="performerUnitId" value="<c:out value='${cd.performerUnitId}'/>">
  <table><tr><td>Information</td><td><textarea name="caseInfo" rows="2" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr></table>
  <c:set var="withComments" value="${true}"/><c:set var="userDates" value="${true}"/><%@ include file="readingTimestamps.jspf" %>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty sessionScope['casePerformer.backUrl']}"><p><a href="<c:out value="${sessionScope['casePerformer.backUrl']}"/>">Tillbaka till huvudärendet</a></p></c:if>
</body></html>
