<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- unreasonableReadingCase (UnreasonableReadingAction loadUnreasonableCase, saveMeterReading, destroyCase): an unreasonable
     meter reading case (type 131, made by the reading import) in readingCaseComposite, with the installation's readings (cmrVO). --%>
<html><head><title>Orimlig mätarställning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="rc" value="${readingCaseComposite}"/>
<c:set var="cd" value="${rc.caseData}"/>
<c:set var="ts" value="${rc.timeStampBean}"/>
<h1>Orimlig mätarställning <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="unreasonableReading">
  <input type="hidden" name="method" value="loadUnreasonableCase">
  <input type="hidden" name="newSession" value="true">
  Ärende <input name="caseId" value="<c:out value='${cd.caseId}'/>">
  <button type="submit">Hämta ärende</button>
</form>
<c:if test="${not empty cd.caseId}">
<p>Anläggning <c:out value="${rc.installationData.IInstallationId} ${rc.installationData.INetwork}, ${rc.installationData.IStreet} ${rc.installationData.IStreetNo}"/>.
  Kund <c:out value="${rc.customerData.CCustomerId} ${rc.customerData.CFirstName} ${rc.customerData.CLastName}"/>.
  Status: <%@ include file="readingStatus.jspf" %>.</p>
<p>Inläst mätarställning: <c:out value="${rc.mvo.meterReading}"/> (<c:out value="${rc.mvo.readDt}"/>).
  Senaste godkända: <c:out value="${rc.mvoOld.meterNo} ${rc.mvoOld.meterReading} ${rc.mvoOld.readDt}"/>.</p>
<h2>Mätarställningar</h2>
<table border="1"><tr><th>Mätare</th><th>Datum</th><th>Ställning</th></tr>
<c:forEach var="r" items="${cmrVO.activeInstMeterReadingHistories}">
  <tr><td><c:out value="${r.meterNo}"/></td><td><c:out value="${r.readDate}"/></td><td><c:out value="${r.meterReading}"/></td></tr>
</c:forEach></table>
<form method="post" action="unreasonableReading">
  <input type="hidden" name="method" value="saveMeterReading">
  <input type="hidden" name="saveCommentsOnly" value="1">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${rc.installationData.IInstallationId}'/>">
  <table>
    <tr><td>Ärendeinformation</td><td><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <c:set var="withComments" value="${true}"/><c:set var="userDates" value="${true}"/><%@ include file="readingTimestamps.jspf" %>
  <button type="submit">Spara</button>
</form>
<form method="post" action="unreasonableReading"><input type="hidden" name="method" value="destroyCase">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>"><button type="submit">Makulera</button></form>
<%-- retransferCaseToElegans: sends the case to the invoicing system Elegans again (a logging stand-in) and shows it again --%>
<form method="post" action="unreasonableReading"><input type="hidden" name="method" value="retransferCaseToElegans">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>"><button type="submit">Skicka om till Elegans</button></form>
</c:if>
</body></html>
