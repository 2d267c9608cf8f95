<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- subtimestamp of casePerformer (CasePerformerAction viewPerformerSubCase, subCaseCallback): a forwarded work order (sub
     case 61) sent on from a work order (60), in compCasePerformer; its timestamps: "Mottaget" (sets 107 on the work order),
     "Mätarbyte fjärr ej utfört" (218: voids it), a dated "Avslutad" (needs "Mottaget"; sets 108 on the work order). --%>
<html><head><title>Vidareskickad arbetsorder</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cp" value="${compCasePerformer}"/><c:set var="cd" value="${cp.caseBeanData}"/><c:set var="ts" value="${cp.timeStampBeanData}"/>
<h1>Vidareskickad arbetsorder <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<p>Huvudärende <c:out value="${cd.parentCaseId}"/><c:if test="${not empty cd.statusId}">, status <%@ include file="readingStatus.jspf" %></c:if>.</p>
<form method="post" action="casePerformer">
  <input type="hidden" name="method" value="subCaseCallback">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>">
  <table><tr><td>Överenskommet datum</td><td><input name="agreedCaseDate" value="<c:out value='${cd.agreedCaseDate}'/>"></td></tr>
    <tr><td>Information</td><td><textarea name="caseInfo" rows="2" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr></table>
  <c:set var="withComments" value="${true}"/><c:set var="userDates" value="${true}"/><%@ include file="readingTimestamps.jspf" %>
  <button type="submit">Spara</button>
</form>
<p><a href="casePerformer?method=viewPerformerMasterCaseByParentCaseId&amp;parentCaseId=${cd.parentCaseId}">Arbetsorder för huvudärende <c:out value="${cd.parentCaseId}"/></a></p>
</body></html>
