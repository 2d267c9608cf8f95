<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- A timestamp of a connection case or its sub case set (concase?method=saveSingleTimestamp, forward conCaseTimestamp):
     the case's timestamps, and the form to set another. saveTimestamp (same forward) saves all timestamps of the case
     or of one of its sub cases (subCaseOrder) at once; subCaseTable lists the sub cases of the main case (parentCaseId). --%>
<html><head><title>FOCUS - Tidsläge</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<fmt:setLocale value="sv_SE"/>
<h1>Tidslägen, ärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h1>
<c:set var="mainId" value="${not empty parentCaseId ? parentCaseId : caseData.caseId}"/>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=${mainId}">Till anslutningsärendet</a></p>
<table>
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th></tr>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
  <tr class="timestamp"><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td><td><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td>
    <td><c:out value="${ts.timestampSignature}"/></td></tr>
  </c:forEach>
</table>
<%@ include file="/WMS/jsp/wms/w1/conCaseSetTimestamp.jspf" %>
<c:if test="${not empty parentCaseId}">
<h2>Spara tidslägen</h2>
<form name="wmscase_form" id="wmscase_form" method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="saveTimestamp"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="parentCaseId" value="<c:out value='${parentCaseId}'/>"/>
  <input type="hidden" name="parentCaseTypeId" value="<c:out value='${parentCaseTypeId}'/>"/>
  <input type="hidden" name="parentDistrictId" value="<c:out value='${parentDistrictId}'/>"/>
  <input type="hidden" name="subCaseOrder" value="<c:out value='${subCaseOrder}'/>"/>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
    <ch:timestamp data="${ts}" caseData="${caseData}" timestampList="${caseData.timestampList}" formName="wmscase_form"/>
  </c:forEach>
  <p>Färdiganmälan inkommit (ÅÅÅÅ-MM-DD) <input type="text" name="reportedFinishDate" size="10" value="<c:out value='${reportedFinishDate}'/>"/></p>
  <p>Datum skrivs ÅÅÅÅ-MM-DD TT:MM:SS.</p>
  <input type="submit" value="Spara tidslägen"/>
</form>
<h2>Delärenden</h2>
<table>
  <tr><th>Delärende</th><th>Anläggning</th><th></th></tr>
  <c:forEach var="sub" items="${subCaseTable}" varStatus="st">
  <tr><td><c:out value="${sub.caseId}"/></td><td><c:out value="${sub.installationId}"/></td>
    <td><a href="${kss}/concase?method=saveTimestamp&amp;caseId=<c:out value='${parentCaseId}'/>&amp;caseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentCaseId=<c:out value='${parentCaseId}'/>&amp;parentCaseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentDistrictId=<c:out value='${parentDistrictId}'/>&amp;subCaseOrder=${st.index}">Tidslägen</a></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
