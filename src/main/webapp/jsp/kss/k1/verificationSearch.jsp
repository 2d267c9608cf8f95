<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchVerification (VerificationAction searchVerification): verification cases (128, 200) with a verification, found by
     installation, case, status, measurand name or verification dates (resultVec; the criteria in searchdata). --%>
<html><head><title>Sök verifieringar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="sd" value="${searchdata}"/>
<h1>Sök verifieringar</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="verification">
  <input type="hidden" name="method" value="searchVerification"><input type="hidden" name="caseTypeId" value="128">
  Anläggning <input name="installationId" value="<c:out value='${sd.caseBeanData.IInstallationId}'/>">
  Nät <input name="network" size="4" value="<c:out value='${sd.caseBeanData.INetwork}'/>">
  Ärende <input name="caseId" size="10" value="<c:out value='${sd.caseBeanData.caseId}'/>">
  Status <input name="verificationStatus" size="4" value="<c:out value='${sd.verificationBeanData.verStatus}'/>">
  Mätpunktsnamn <input name="measurandName" value="<c:out value='${sd.measurandName}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty resultVec}">
<table border="1"><tr><th>Ärende</th><th>Anläggning</th><th>Mätartavla</th><th>Verifieringsdatum</th><th>Mätpunkt</th><th>Protokoll</th></tr>
  <c:forEach var="r" items="${resultVec}">
  <tr><td><a href="verification?method=loadVerification&amp;caseTypeId=128&amp;caseId=${r.caseBeanData.caseId}"><c:out value="${r.caseBeanData.caseId}"/></a></td>
    <td><c:out value="${r.installationBeanData.IInstallationId} ${r.installationBeanData.INetwork}"/></td><td><c:out value="${r.installationBeanData.IMeterboard}"/></td>
    <td><c:out value="${r.verificationBeanData.verVerificationDate}"/></td><td><c:out value="${r.measurandName}"/></td>
    <td><c:if test="${not empty r.caseDocumentBeanData.docId}"><a href="verification?method=getFile&amp;docId=${r.caseDocumentBeanData.docId}"><c:out value="${r.caseDocumentBeanData.linkName}"/></a></c:if></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
