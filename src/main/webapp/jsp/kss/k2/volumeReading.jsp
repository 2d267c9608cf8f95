<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- volumeReadingMain: the volume readings of an installation (session compositeMRVO: installation,
     active meter, its registers, the volume readings of the active meter and the earlier ones). "Årsförbrukning":
     updateAnnualConsumption&annualFromDate=..&fc<i>AnnualConsumption=.. (one per register, by position) a new annual
     consumption (refused without a date or a value); the latest per register (fcAnnualConsumptionTable). Per volume
     retransferVolumeReading sends it to Elegans again (from its from date); with a case (caseId on the search)
     elegansCase.jspf. --%>
<html><head><title>Volymavläsningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Volymavläsningar</h1>
<c:if test="${not empty correctVolumeReadingFailedLogicException}"><div style="color:red"><c:out value="${correctVolumeReadingFailedLogicException.message}"/></div></c:if>
<c:set var="vr" value="${sessionScope.compositeMRVO}"/>
<form method="get" action="volumereadingaction">
  <input type="hidden" name="method" value="displayVolumeReadingByInstallationId">
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${vr.instBean.IInstallationId}'/>">
  Mätarnr <input name="MMeterNo">
  Ärende <input name="caseId" value="<c:out value='${vr.caseBean.caseId}'/>">
  <button type="submit">Visa</button>
</form>
<c:set var="elegansCase" value="${vr.caseBean}"/><c:set var="elegansAction" value="volumereadingaction"/>
<%@ include file="elegansCase.jspf" %>
<c:if test="${not empty vr.instBean.IInstallationId}">
<table>
  <tr><td>Anläggning</td><td><c:out value="${vr.instBean.IInstallationId} (${vr.instBean.INetwork}) ${vr.instBean.IStreet} ${vr.instBean.IStreetNo}"/></td></tr>
  <tr><td>Kund</td><td><c:out value="${vr.customerName}"/></td></tr>
  <tr><td>Mätare</td><td><c:out value="${vr.instMeterBean.imMeterNo}"/> från <c:out value="${vr.instMeterBean.imStartDate}"/></td></tr>
  <c:if test="${isVolumeInstallation == 'false'}"><tr><td colspan="2">Mätaren har inget volymräkneverk.</td></tr></c:if>
</table>
</c:if>
<c:if test="${not empty vr.instMeterBean.imMeterNo}">
<h2>Ny volym</h2>
<form method="post" action="volumereadingaction">
  <input type="hidden" name="method" value="saveNewVolumeReading">
  <table>
    <tr><td>Från datum</td><td><input name="fromDate" value="<c:out value='${fromDate}'/>"></td></tr>
    <c:forEach var="fc" items="${vr.functionCounters}" varStatus="s">
    <tr><td>Räkneverk <c:out value="${fc.value.functionCounterBean.fcCounterNo} ${fc.value.functionCounterBean.fcCounterNoDesc}"/></td>
        <td><input type="hidden" name="fc${s.count}CounterNo" value="<c:out value='${fc.value.functionCounterBean.fcCounterNo}'/>">
            <input name="fc${s.count}MeterReading"></td></tr>
    </c:forEach>
    <tr><td>Spara trots varning</td><td><input type="checkbox" name="forceReading" value="true"></td></tr>
  </table>
  <button type="submit">Registrera</button>
</form>
<h2>Ny beräknad volym</h2>
<form method="post" action="volumereadingaction">
  <input type="hidden" name="method" value="newCalculatedReading">
  <c:forEach var="fc" items="${vr.functionCounters}" varStatus="s"><c:if test="${s.count <= 2}"><input type="hidden" name="fc${s.count}CounterNo" value="<c:out value='${fc.value.functionCounterBean.fcCounterNo}'/>"></c:if></c:forEach>
  Datum <input name="readDate" size="10"> <input type="hidden" name="readingType" value="A">
  <button type="submit">Beräkna volym</button>
</form>
<h2>Årsförbrukning</h2>
<c:forEach var="ac" items="${vr.fcAnnualConsumptionTable}"><p>Räkneverk <c:out value="${ac.key}"/>: <c:out value="${ac.value}"/></p></c:forEach>
<form method="post" action="volumereadingaction">
  <input type="hidden" name="method" value="updateAnnualConsumption">
  Ny årsförbrukning från <input name="annualFromDate" size="10" value="<c:out value='${annualFromDate}'/>">
  <c:forEach var="fc" items="${vr.functionCounters}" varStatus="s">
  räkneverk <c:out value="${fc.value.functionCounterBean.fcCounterNo}"/> <input name="fc${s.count}AnnualConsumption" size="8">
  </c:forEach>
  <button type="submit">Spara årsförbrukning</button>
</form>
<h2>Volymer</h2>
<table border="1">
  <tr><th>Mätare</th><th>Räkneverk</th><th>Från</th><th>Avläst</th><th>Volym</th><th>Skapad</th><th>Av</th><th>Rätta volym</th><th>Elegans</th></tr>
  <c:forEach var="h" items="${vr.activeVolumeReadings}">
  <tr><td><c:out value="${h.meterNo}"/></td><td><c:out value="${h.counterNo} ${h.counterDesc}"/></td><td><c:out value="${h.fromDate}"/></td>
      <td><c:out value="${h.readDate}"/></td><td><c:out value="${h.consumption}"/></td><td><c:out value="${h.createdDate}"/></td><td><c:out value="${h.createdBy}"/></td>
      <td><form method="post" action="volumereadingaction">
        <input type="hidden" name="method" value="correctMeterReading">
        <input type="hidden" name="measurandId" value="<c:out value='${vr.instMeasurands[h.counterNo].imdMeasurandId}'/>">
        <input type="hidden" name="readDt" value="<c:out value='${h.fromDate}'/>">
        <input type="hidden" name="readingType" value="1">
        <input type="hidden" name="meterReason" value="6">
        <input type="hidden" name="ignoreValidation" value="N">
        <input name="meterReading" size="8"> <button type="submit">Rätta</button></form></td>
      <td><form method="post" action="volumereadingaction">
        <input type="hidden" name="method" value="retransferVolumeReading">
        <input type="hidden" name="installationId" value="<c:out value='${vr.instBean.IInstallationId}'/>">
        <input type="hidden" name="network" value="<c:out value='${vr.instBean.INetwork}'/>">
        <input type="hidden" name="meterNo" value="<c:out value='${h.meterNo}'/>">
        <input type="hidden" name="counterNo" value="<c:out value='${h.counterNo}'/>">
        <input type="hidden" name="measurandId" value="<c:out value='${vr.instMeasurands[h.counterNo].imdMeasurandId}'/>">
        <input type="hidden" name="readDt" value="<c:out value='${h.readDate}'/>">
        <input type="hidden" name="fromDt" value="<c:out value='${h.fromDate}'/>">
        <input type="hidden" name="consumption" value="<c:out value='${h.consumption}'/>">
        <input type="hidden" name="meterReading" value="<c:out value='${h.consumption}'/>">
        <button type="submit">Överför igen</button></form></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty vr.inactiveVolumeReadings}">
<h2>Tidigare mätare</h2>
<table border="1">
  <c:forEach var="h" items="${vr.inactiveVolumeReadings}">
  <tr><td><c:out value="${h.meterNo}"/></td><td><c:out value="${h.counterNo}"/></td><td><c:out value="${h.fromDate}"/></td><td><c:out value="${h.consumption}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
