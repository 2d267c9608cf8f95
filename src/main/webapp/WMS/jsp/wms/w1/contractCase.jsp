<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- Contract cases (contractCase): open one by number, or the open one of a case type on an installation
     (loadContractCase); set one timestamp (setTimestamp); Frånkoppla posts the timestamps with activateAndEndCase,
     which sets the disconnection timestamp 111. --%>
<html><head><title>FOCUS - Avtalsärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Avtalsärende</h1>
<form method="post" action="${kss}/contractCase">
  <input type="hidden" name="method" value="loadContractCase"/>
  <input type="hidden" name="forwardTo" value="contractCase"/>
  Ärendenummer <input type="text" name="caseId" size="10"/> eller (utan ärendenummer)
  ärendetyp <input type="text" name="caseTypeId" size="4" value="183"/> och anläggning <input type="text" name="installationId" size="10"/>
  <input type="submit" value="Hämta"/>
</form>
<c:if test="${not empty caseData}">
<h2>Ärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h2>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${caseData.caseTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Status</td><td><span id="statusId"><c:out value="${caseData.statusId}"/></span></td></tr>
  <tr><td>Ärendedatum</td><td><c:out value="${caseData.caseDate}"/></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${caseData.installationId}"/> <c:out value="${caseData.network}"/></td></tr>
  <tr><td>Ärendeinformation</td><td><c:out value="${caseData.caseInfo}"/></td></tr>
  <c:if test="${not empty searchCustomerCaseId}"><tr><td>Leta kund-ärende</td><td><c:out value="${searchCustomerCaseId}"/></td></tr></c:if>
  <c:if test="${not empty enforcementNoContractCaseId}"><tr><td>Verkställighetsärende</td><td><c:out value="${enforcementNoContractCaseId}"/></td></tr></c:if>
</table>
<c:if test="${not empty caseData.caseId}">
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/contractCase">
  <input type="hidden" name="method" value="activateAndEndCase"/>
  <input type="hidden" name="forwardTo" value="contractCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  <p>Ge tidsläget Frånkopplad datum och signatur och tryck <input type="submit" value="Frånkoppla"/></p>
</form>
<h2>Sätt tidsläge</h2>
<form method="post" action="${kss}/contractCase">
  <input type="hidden" name="method" value="setTimestamp"/>
  <input type="hidden" name="forwardTo" value="contractCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <select name="setCaseTimestampId">
    <c:forEach var="ts" items="${caseData.timestampList.list}">
      <option value="${ts.caseTimestampId}"><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></option>
    </c:forEach>
  </select>
  Datum <input type="text" name="setCaseTimestampDate" size="19"/> (ÅÅÅÅ-MM-DD TT:MM:SS)
  Signatur <input type="text" name="setCaseTimestampSign" size="10"/>
  <input type="submit" value="Sätt"/>
</form>
<p><a href="${kss}/contractCase?method=loadContractCase&amp;forwardTo=contractCase&amp;caseTypeId=${caseData.caseTypeId}&amp;caseId=${caseData.caseId}">Ladda om</a></p>
</c:if>
</c:if>
</body></html>
