<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- meterReadingMain: the meter readings of an installation (session compositeMRVO: installation,
     active meter and its registers, the readings of the active meter and the earlier ones). "Årsförbrukning": the
     latest annual consumption per register (fcFullAnnualConsumptionTable); updateAnnualConsumption&annualFromDate=..
     &fc<register>AnnualConsumption=.. a new one from a date (refused without a date or a value; Elegans is told
     through its stand-in), updateAnnualConsumptionEntry&fc<register>acFromDateOld=..&fc<register>AnnualConsumption=..
     changes the shown one, deleteAnnualConsumptionEntry&fc<i>acFromDateOld=.. removes it;
     displayCalculateAnnualConsumption leads to the calculation (calculateAnnualConsumption.jsp). Per reading "Elegans":
     its transfer status, changeElegansReadingStatus&elegansTransferStatus=Y|N sets it, retransferReadingToElegans sends
     it to Elegans again (the Elegans stand-in only logs it); with a case (caseId on the search) elegansCase.jspf. --%>
<html><head><title>Mätaravläsningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Mätaravläsningar</h1>
<c:set var="mr" value="${sessionScope.compositeMRVO}"/>
<form method="get" action="meterreading">
  <input type="hidden" name="method" value="displayMeterReadingByInstallationId">
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${mr.instBean.IInstallationId}'/>">
  Mätarnr <input name="MMeterNo">
  Ärende <input name="caseId" value="<c:out value='${mr.caseBean.caseId}'/>">
  <button type="submit">Visa</button>
</form>
<c:set var="elegansCase" value="${mr.caseBean}"/><c:set var="elegansAction" value="meterreading"/>
<%@ include file="elegansCase.jspf" %>
<c:if test="${not empty mr.instBean.IInstallationId}">
<table>
  <tr><td>Anläggning</td><td><c:out value="${mr.instBean.IInstallationId} (${mr.instBean.INetwork}) ${mr.instBean.IStreet} ${mr.instBean.IStreetNo}"/></td></tr>
  <tr><td>Kund</td><td><c:out value="${mr.customerName}"/></td></tr>
  <tr><td>Mätare</td><td><c:out value="${mr.instMeterBean.imMeterNo}"/> från <c:out value="${mr.instMeterBean.imStartDate}"/></td></tr>
</table>
<p><a href="removedMeterReading?method=meterReadingHistory&amp;installationId=${mr.instBean.IInstallationId}">Borttagna mätarställningar</a></p>
</c:if>
<c:if test="${not empty mr.instMeterBean.imMeterNo}">
<h2>Ny avläsning</h2>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="saveNewMeterReading">
  <table>
    <tr><td>Avläsningsdatum och tid</td><td><input name="readDate" value="<c:out value='${readDate}'/>"></td></tr>
    <tr><td>Avläsningstyp</td><td><select name="readingType">
      <option value=""></option><option value="A">Avläst</option><option value="S">Självavläsning</option></select></td></tr>
    <c:forEach var="fc" items="${mr.functionCounters}" varStatus="s">
    <tr><td>Räkneverk <c:out value="${fc.value.functionCounterBean.fcCounterNo} ${fc.value.functionCounterBean.fcCounterNoDesc}"/></td>
        <td><input type="hidden" name="fc${s.count}CounterNo" value="<c:out value='${fc.value.functionCounterBean.fcCounterNo}'/>">
            <input name="fc${s.count}MeterReading"></td></tr>
    </c:forEach>
    <tr><td>Spara trots varning</td><td><input type="checkbox" name="forceReading" value="true"></td></tr>
  </table>
  <button type="submit">Registrera</button>
</form>
<h2>Ny beräknad ställning</h2>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="newCalculatedReading">
  <c:forEach var="fc" items="${mr.functionCounters}" varStatus="s"><c:if test="${s.count <= 2}"><input type="hidden" name="fc${s.count}CounterNo" value="<c:out value='${fc.value.functionCounterBean.fcCounterNo}'/>"></c:if></c:forEach>
  Datum <input name="readDate" size="10"> Avläsningstyp <select name="readingType"><option value="A">Avläst</option><option value="S">Självavläsning</option></select>
  <button type="submit">Beräkna ställning</button>
</form>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="deleteLatestReading">
  <button type="submit">Ta bort senaste avläsningen</button>
</form>
<h2>Årsförbrukning</h2>
<table border="1"><tr><th>Räkneverk</th><th>Från</th><th>Årsförbrukning</th><th>Registrerad</th></tr>
<c:forEach var="ac" items="${mr.fcFullAnnualConsumptionTable}">
<tr><td><c:out value="${ac.key}"/></td><td><c:out value="${ac.value.fromDate}"/></td><td><c:out value="${ac.value.consumption}"/></td><td><c:out value="${ac.value.createdDate} ${ac.value.createdBy}"/></td></tr>
</c:forEach></table>
<c:if test="${not empty mr.fcFullAnnualConsumptionTable}">
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="updateAnnualConsumptionEntry">
  <c:forEach var="ac" items="${mr.fcFullAnnualConsumptionTable}">
  Räkneverk <c:out value="${ac.key}"/>: <input type="hidden" name="fc${ac.key}acFromDateOld" value="<c:out value='${fn:substring(ac.value.fromDate, 0, 10)}'/>"><input name="fc${ac.key}AnnualConsumption" size="8">
  </c:forEach>
  <button type="submit">Ändra senaste</button>
</form>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="deleteAnnualConsumptionEntry">
  <c:forEach var="ac" items="${mr.fcFullAnnualConsumptionTable}"><input type="hidden" name="fc${ac.key}acFromDateOld" value="<c:out value='${fn:substring(ac.value.fromDate, 0, 10)}'/>"></c:forEach>
  <button type="submit">Ta bort senaste</button>
</form>
</c:if>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="updateAnnualConsumption">
  Ny årsförbrukning från <input name="annualFromDate" size="10">
  <c:forEach var="fc" items="${mr.functionCounters}">
  räkneverk <c:out value="${fc.key}"/> <input name="fc${fc.key}AnnualConsumption" size="8">
  </c:forEach>
  <button type="submit">Spara årsförbrukning</button>
</form>
<p><a href="meterreading?method=displayCalculateAnnualConsumption">Beräkna årsförbrukning</a></p>
<c:if test="${not empty meterReadingFailedLogicException}"><p style="color:red"><c:out value="${meterReadingFailedLogicException.message}"/></p></c:if>
</c:if>
<h2>Avläsningar</h2>
<table border="1">
  <tr><th>Datum</th><th>Mätare</th><th>Räkneverk</th><th>Ställning</th><th>Förbrukning</th><th>Typ</th><th>Orsak</th><th>Avläst av</th><th>Registrerad</th><th>Rätta ställning</th><th>Elegans</th></tr>
  <c:forEach var="r" items="${mr.activeInstMeterReadingHistories}">
  <tr><td><c:out value="${r.readDate}"/></td><td><c:out value="${r.meterNo}"/></td><td><c:out value="${r.counterNo} ${r.counterDesc}"/></td>
      <td><c:out value="${r.meterReading}"/></td><td><c:out value="${r.consumption}"/></td><td><c:out value="${r.readingType}"/></td>
      <td><c:out value="${r.meterReason}"/></td><td><c:out value="${r.readBy}"/></td><td><c:out value="${r.createdDate} ${r.createdBy}"/></td>
      <td><form method="post" action="meterreading">
        <input type="hidden" name="method" value="correctMeterReading">
        <input type="hidden" name="measurandId" value="<c:out value='${r.measurandId}'/>">
        <input type="hidden" name="readDt" value="<c:out value='${r.readDate}'/>">
        <input type="hidden" name="readingType" value="<c:out value='${r.readingType}'/>">
        <input type="hidden" name="meterReason" value="<c:out value='${r.meterReason}'/>">
        <input type="hidden" name="startReading" value="<c:out value='${r.startReading}'/>">
        <input name="meterReading" size="8"> <button type="submit">Rätta</button></form></td>
      <td><c:out value="${r.elegansTransferStatus}"/>
        <c:set var="elegansKey"><input type="hidden" name="measurandId" value="<c:out value='${r.measurandId}'/>"><input type="hidden" name="readDt" value="<c:out value='${r.readDate}'/>"><input type="hidden" name="readingType" value="<c:out value='${r.readingType}'/>"><input type="hidden" name="startReading" value="<c:out value='${r.startReading}'/>"></c:set>
        <form method="post" action="meterreading"><input type="hidden" name="method" value="changeElegansReadingStatus">${elegansKey}
          <select name="elegansTransferStatus"><option value="Y">Överförd</option><option value="N">Ej överförd</option></select> <button type="submit">Sätt status</button></form>
        <form method="post" action="meterreading"><input type="hidden" name="method" value="retransferReadingToElegans">${elegansKey}
          <button type="submit">Överför igen</button></form></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty mr.inactiveMeterReadings}">
<h2>Tidigare mätare</h2>
<table border="1">
  <tr><th>Datum</th><th>Mätare</th><th>Räkneverk</th><th>Ställning</th><th>Förbrukning</th></tr>
  <c:forEach var="r" items="${mr.inactiveMeterReadings}">
  <tr><td><c:out value="${r.readDate}"/></td><td><c:out value="${r.meterNo}"/></td><td><c:out value="${r.counterNo}"/></td>
      <td><c:out value="${r.meterReading}"/></td><td><c:out value="${r.consumption}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
