<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- yearReadingInfo (ControlReadingAction yearReadingCaseInfoCallback): a yearly reading case (type 36) of an
     installation in readingCaseComposite (case, installation, customer, latest reading, timestamps). --%>
<html><head><title>Årsavläsning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="rc" value="${readingCaseComposite}"/>
<c:set var="cd" value="${rc.caseData}"/>
<c:set var="ts" value="${rc.timeStampBean}"/>
<h1>Årsavläsning <c:out value="${cd.caseId}"/></h1>
<%-- the action keeps a refused save (ConstraintException) under javax.servlet.jsp.jspException and shows this page again --%>
<c:if test="${not empty requestScope['javax.servlet.jsp.jspException']}"><p><c:out value="${requestScope['javax.servlet.jsp.jspException'].message}"/></p></c:if>
<form method="post" action="yearReadingInfo">
  <input type="hidden" name="method" value="yearReadingCaseInfoCallback">
  Anläggning <input name="IInstallationId" value="<c:out value='${rc.installationData.IInstallationId}'/>">
  <button type="submit" name="quickSearchInstallation" value="1">Sök anläggning</button>
</form>
<form method="post" action="yearReadingInfo">
  <input type="hidden" name="method" value="yearReadingCaseInfoCallback">
  Ärende <input name="caseId" value="<c:out value='${cd.caseId}'/>">
  <button type="submit" name="searchCase" value="1">Hämta ärende</button>
</form>
<c:if test="${not empty rc.installationData.IInstallationId}">
<p>Anläggning <c:out value="${rc.installationData.IInstallationId} ${rc.installationData.INetwork}, ${rc.installationData.IStreet} ${rc.installationData.IStreetNo}"/>.
  Kund <c:out value="${rc.customerData.CCustomerId} ${rc.customerData.CFirstName} ${rc.customerData.CLastName}"/>.
  Senaste avläsning: <c:out value="${rc.mvoOld.meterNo} ${rc.mvoOld.meterReading} ${rc.mvoOld.readDt}"/>.
  <c:if test="${not empty cd.caseId}">Status: <%@ include file="readingStatus.jspf" %></c:if></p>
<form method="post" action="yearReadingInfo">
  <input type="hidden" name="method" value="yearReadingCaseInfoCallback">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="36">
  <input type="hidden" name="statusId" value="<c:out value='${cd.statusId}'/>">
  <input type="hidden" name="districtId" value="<c:out value='${cd.districtId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${rc.installationData.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${rc.installationData.INetwork}'/>">
  <input type="hidden" name="CCustomerId" value="<c:out value='${empty cd.CCustomerId ? rc.customerData.CCustomerId : cd.CCustomerId}'/>">
  <%@ include file="readingCaseKeep.jspf" %>
  <input type="hidden" name="meterNo" value="<c:out value='${rc.mvoOld.meterNo}'/>">
  <table>
    <tr><td>Orsak</td><td><input name="caseReasonId" value="<c:out value='${cd.caseReasonId}'/>"></td></tr>
    <tr><td>Initierad av</td><td><input name="initializedBy" value="<c:out value='${ts.timeStampMap["1"].timeStampCommentId}'/>"></td></tr>
    <tr><td>Ärendeinformation</td><td><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <c:set var="withComments" value="${true}"/>
  <%@ include file="readingTimestamps.jspf" %>
  <button type="submit" name="saveReadingCase" value="1">Spara</button>
  <c:if test="${not empty cd.caseId}"><button type="submit" name="destroyYearReadingCase" value="1">Makulera</button></c:if>
</form>
<p><a href="yearReadingInfo?method=viewSummaryActions&amp;IInstallationId=<c:out value='${rc.installationData.IInstallationId}'/>">Händelser på anläggningen</a></p>
</c:if>
</body></html>
