<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- CaseHandlingAction (workorderDH): a case of the CH5 engine (getWOCaseDH) as errandInfo, with its main case
     (parentErrandInfo), status reason (misc info 54), handling group and sub cases; its timestamps (caseData) are
     saved by updateOrCreateCase: a date sets one, Rensa (cleared) clears one. --%>
<html><head><title>FOCUS - Fjärrvärmeärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<fmt:setLocale value="sv_SE"/>
<h1>Ärende <span id="caseId"><c:out value="${errandInfo.id}"/></span></h1>
<c:if test="${not empty exception}"><p class="error"><c:out value="${exception.message}"/></p></c:if>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${errandInfo.errandTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Huvudärende</td><td><c:out value="${errandInfo.parentId}"/></td></tr>
  <tr><td>Status</td><td><span id="status"><c:out value="${errandInfo.status}"/></span></td></tr>
  <tr><td>Statusorsak</td><td><span id="statusReason"><c:out value="${errandInfo.getMiscDataByType('54').value}"/></span></td></tr>
  <tr><td>Handläggargrupp</td><td><span id="handlingGroup"><c:out value="${errandInfo.handlingGroupId}"/></span></td></tr>
  <tr><td>Distrikt</td><td><c:out value="${errandInfo.districtId}"/></td></tr>
  <tr><td>Ärendedatum</td><td><fmt:formatDate value="${errandInfo.errandDate}" pattern="yyyy-MM-dd"/></td></tr>
</table>
<form name="dh_form" id="dh_form" method="post" action="${kss}/focuscase">
  <input type="hidden" name="method" value="updateOrCreateCase"/>
  <input type="hidden" name="forwardTo" value="workorderDH"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <h2>Tidslägen</h2>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
    <ch:timestamp data="${ts}" caseData="${caseData}" timestampList="${caseData.timestampList}" formName="dh_form"/>
    <p><span id="ts${ts.timestampId}"><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/> <c:out value="${ts.timestampSignature}"/></span>
      <c:if test="${not empty ts.timestampDate}"><button type="submit" id="clear${ts.timestampId}"
        onclick="this.form.elements['cleared${ts.caseTimestampId}'].value = '1';">Rensa</button></c:if></p>
  </c:forEach>
  <p>Datum skrivs ÅÅÅÅ-MM-DD TT:MM:SS; klick på tidsläget signerar det nu.</p>
  <button type="submit">Spara</button>
</form>
<h2>Delärenden</h2>
<table border="1">
  <tr><th>Ärende</th><th>Ärendetyp</th><th>Status</th><th></th></tr>
  <c:forEach var="sub" items="${errandInfo.children}">
  <tr><td><a href="${kss}/focuscase?method=getWOCaseDH&amp;caseId=${sub.id}"><c:out value="${sub.id}"/></a></td>
    <td><c:out value="${sub.errandTypeId}"/></td><td><c:out value="${sub.status}"/></td>
    <td><a href="${kss}/reportManualWorkorder?method=loadWOComponentsCH5&amp;caseID=${sub.id}">Komponenter</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/focuscase?method=getWOCaseDH&amp;caseId=${errandInfo.id}">Ladda om</a></p>
</body></html>
