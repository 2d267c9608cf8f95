<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- The WMS case (focuscase): its data and timestamps (timestamp tag); Spara posts updateOrCreateCase
     with the timestamps' dates, signatures, comments and documents (addTimestampFile<caseTimestampId>). --%>
<html><head><title>FOCUS - WMS-ärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h1>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${caseData.caseTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Status</td><td><span id="statusId"><c:out value="${caseData.statusId}"/></span> <c:out value="${caseData.status}"/></td></tr>
  <tr><td>Ärendedatum</td><td><c:out value="${caseData.caseDate}"/></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${caseData.installationId}"/></td></tr>
  <tr><td>Kund</td><td><c:out value="${caseData.customerId}"/></td></tr>
</table>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/focuscase">
  <input type="hidden" name="method" value="updateOrCreateCase"/>
  <input type="hidden" name="forwardTo" value="w1Case"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  <p><input type="submit" value="Spara"/>
     <button type="submit" onclick="this.form.method.value='populateCase'">Uppdatera utan att spara</button></p>
</form>
<h2>Bifoga dokument</h2>
<c:forEach var="ts" items="${caseData.timestampList.list}"><c:if test="${not empty ts.caseTimestampId}">
<form method="post" enctype="multipart/form-data" action="${kss}/focuscase">
  <input type="hidden" name="method" value="createDocument"/>
  <input type="hidden" name="forwardTo" value="w1Case"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="caseTimestampId${ts.caseTimestampId}" value="${ts.caseTimestampId}"/>
  <c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/>: <input type="file" name="addTimestampFile${ts.caseTimestampId}"/>
  <input type="submit" value="Bifoga"/>
</form>
</c:if></c:forEach>
<c:forEach var="ts" items="${caseData.timestampList.list}"><c:forEach var="doc" items="${ts.documentInfoList}">
<form method="post" enctype="multipart/form-data" action="${kss}/focuscase">
  <input type="hidden" name="method" value="handleDocuments"/>
  <input type="hidden" name="forwardTo" value="w1Case"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="handleCaseTimestampId${ts.caseTimestampId}" value="true"/>
  <input type="hidden" name="removeDocument${doc.documentId}" value="true"/>
  <c:out value="${ts.header}"/>: <c:out value="${doc.linkName}"/> <input type="submit" value="Ta bort dokument"/>
</form>
</c:forEach></c:forEach>
<h2>Sätt tidsläge</h2>
<form method="post" action="${kss}/focuscase">
  <input type="hidden" name="method" value="setTimestamp"/>
  <input type="hidden" name="forwardTo" value="w1Case"/>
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
<p><a href="${kss}/focuscase?method=getCase&amp;forwardTo=w1Case&amp;caseId=${caseData.caseId}">Ladda om</a>
  | <a href="${kss}/focuscase?method=getWOCase&amp;forwardTo=w1Case&amp;caseTypeId=${caseData.caseTypeId}&amp;caseId=${caseData.caseId}">Visa som arbetsorder</a></p>
</body></html>
