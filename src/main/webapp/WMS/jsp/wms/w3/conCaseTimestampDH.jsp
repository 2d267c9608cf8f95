<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- ConnectionCaseAction (conCaseTimestampDH): the timestamps of a district-heating connection case or of one of its
     sub cases (caseData), saved by saveTimestamp; subCaseTable lists the sub cases of the main case (parentCaseId). --%>
<html><head><title>FOCUS - Tidslägen fjärrvärme</title>
<%@ include file="/WMS/jsp/wms/w3/signDH.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Tidslägen för ärende <c:out value="${caseData.caseId}"/></h1>
<p>Ärendetyp <c:out value="${caseData.caseTypeId}"/>, huvudärende <c:out value="${parentCaseId}"/>
  <c:if test="${not empty caseData.installationId}">, anläggning <c:out value="${caseData.installationId}"/> <c:out value="${caseData.network}"/></c:if></p>
<form name="ts_form" id="ts_form" method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="saveTimestamp"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="parentCaseId" value="<c:out value='${parentCaseId}'/>"/>
  <input type="hidden" name="parentCaseTypeId" value="<c:out value='${parentCaseTypeId}'/>"/>
  <input type="hidden" name="parentDistrictId" value="<c:out value='${parentDistrictId}'/>"/>
  <input type="hidden" name="subCaseOrder" value="<c:out value='${subCaseOrder}'/>"/>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
    <ch:timestamp data="${ts}" caseData="${caseData}" timestampList="${caseData.timestampList}" formName="ts_form"/>
  </c:forEach>
  <p>Färdiganmälan inkommit (ÅÅÅÅ-MM-DD) <input type="text" name="reportedFinishDate" size="10" value="<c:out value='${reportedFinishDate}'/>"/></p>
  <p>Datum skrivs ÅÅÅÅ-MM-DD TT:MM:SS; klick på tidsläget signerar det nu.</p>
  <button type="submit">Spara tidslägen</button>
</form>
<h2>Delärenden</h2>
<table border="1">
  <tr><th>Delärende</th><th>Anläggning</th><th></th></tr>
  <c:forEach var="sub" items="${subCaseTable}" varStatus="st">
    <tr><td><c:out value="${sub.caseId}"/></td><td><c:out value="${sub.installationId}"/> <c:out value="${sub.network}"/></td>
      <td><a href="${kss}/concasedistheat?method=saveTimestamp&amp;caseId=<c:out value='${parentCaseId}'/>&amp;caseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentCaseId=<c:out value='${parentCaseId}'/>&amp;parentCaseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentDistrictId=<c:out value='${parentDistrictId}'/>&amp;subCaseOrder=${st.index}">Tidslägen</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/concasedistheat?method=saveTimestamp&amp;caseId=<c:out value='${parentCaseId}'/>&amp;caseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentCaseId=<c:out value='${parentCaseId}'/>&amp;parentCaseTypeId=<c:out value='${parentCaseTypeId}'/>&amp;parentDistrictId=<c:out value='${parentDistrictId}'/>">Huvudärendets tidslägen</a> |
  <a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${parentCaseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
