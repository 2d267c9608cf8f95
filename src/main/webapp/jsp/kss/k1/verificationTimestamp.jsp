<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- verificationTimestamp (VerificationAction viewTimeStamp, saveTimestamp): the timestamps of a verification case, or of the
     sub case chosen from its main case's sub cases (subCaseTable, subCaseOrder), read through the WMS case handling (caseData)
     and shown with the timestamp tag (W1's fragments); Spara posts saveTimestamp. --%>
<html><head><title>Verifiering - tidslägen</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Tidslägen för ärende <c:out value="${caseData.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<p><c:out value="${caseData.caseName}"/>, anläggning <c:out value="${caseData.installationId}"/>, status <c:out value="${caseData.statusId}"/>.</p>
<c:if test="${not empty subCaseTable}"><p>Underärenden:
  <c:forEach var="s" items="${subCaseTable}" varStatus="i"><a href="verification?method=viewTimeStamp&amp;parentCaseId=${parentCaseId}&amp;parentCaseTypeId=${parentCaseTypeId}&amp;districtId=${parentDistrictId}&amp;subCaseOrder=${i.index}"><c:out value="${s.caseId}"/></a> </c:forEach></p></c:if>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="verification">
  <input type="hidden" name="method" value="saveTimestamp"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="parentCaseId" value="<c:out value='${parentCaseId}'/>"/>
  <input type="hidden" name="parentCaseTypeId" value="<c:out value='${parentCaseTypeId}'/>"/>
  <input type="hidden" name="parentDistrictId" value="<c:out value='${parentDistrictId}'/>"/>
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  <p><input type="submit" value="Spara"/></p>
</form>
<p><a href="verification?method=loadVerification&amp;caseId=${caseData.caseId}">Tillbaka till verifieringen</a></p>
</body></html>
