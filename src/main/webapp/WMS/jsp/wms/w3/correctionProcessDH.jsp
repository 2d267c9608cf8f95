<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- CorrectionProcessAction (correctionProcessDistHeat, forward correctionProcessDH): the correction process of a
     district-heating incorrect-reading errand of the CH5 engine (errandInfo; the case row caseData). Open it
     (getIncorrectReadingCase), correct its readings (saveIncorrectReadingCase: a corrected value per original reading,
     RChangedReadingValue_<id> with changedReadingId_<id>, and the case information), drop a correction
     (deleteMeterReading), calculate a reading or recalculate the readings from one to another (errandMeterReadingIdFrom/To, current readings)
     through the meter-reading service (calculateMeterReading, recalculateMeterReadings) and set a timestamp (saveSingleTimestamp). --%>
<fmt:setLocale value="sv_SE"/>
<html><head><title>FOCUS - Korrigering fjärrvärme</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="cp" value="${kss}/correctionProcessDistHeat"/>
<h1>Korrigering av mätarställningar fjärrvärme</h1>
<form method="post" action="${cp}">
  <input type="hidden" name="method" value="getIncorrectReadingCase"/>
  Ärendenummer <input type="text" name="errandId" size="10"/> <input type="submit" value="Öppna"/>
</form>
<c:if test="${not empty errandInfo.id}">
<c:set var="eid" value="${errandInfo.id}"/>
<c:set var="readingType" value="<%= com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo.class %>"/>
<h2>Ärende <span id="errandId"><c:out value="${eid}"/></span></h2>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${errandInfo.errandTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Status</td><td><span id="status"><c:out value="${errandInfo.status}"/></span></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${caseData.installationId}"/></td></tr>
  <tr><td>Ärendedatum</td><td><fmt:formatDate value="${errandInfo.errandDate}" pattern="yyyy-MM-dd"/></td></tr>
</table>
<form method="post" action="${cp}">
  <input type="hidden" name="method" value="saveIncorrectReadingCase"/>
  <input type="hidden" name="errandId" value="${eid}"/><input type="hidden" name="caseId" value="${eid}"/>
  <input type="hidden" name="caseTypeId" value="${errandInfo.errandTypeId}"/>
  <table border="1">
    <tr><th>Mätare</th><th>Räkneverk</th><th>Datum</th><th>Ställning</th><th>Förbrukning</th><th>Korrigerad ställning</th><th>Korrigerad förbrukning</th><th></th></tr>
    <c:forEach var="ch" items="${errandInfo.getChangeList(readingType)}">
    <c:if test="${not empty ch.from}"><c:set var="r" value="${ch.from}"/><c:set var="k" value="${ch.to}"/>
    <tr><td><c:out value="${r.meterNo}"/></td><td><c:out value="${r.register.counterNumber}"/></td>
      <td><fmt:formatDate value="${r.readingDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${r.readingValue}"/></td><td><c:out value="${r.consumption}"/></td>
      <td><input type="hidden" name="changedReadingId_${r.id}" value="${empty k.id ? r.id : k.id}"/>
        <input type="text" name="RChangedReadingValue_${r.id}" size="10" value="<c:out value='${k.readingValue}'/>"/></td>
      <td class="consumption"><c:out value="${k.consumption}"/></td>
      <td><c:if test="${not empty k}"><a href="${cp}?method=deleteMeterReading&amp;errandId=${eid}&amp;errandMeterReadingId=${r.id}">Ta bort korrigering</a>
        <a href="${cp}?method=calculateMeterReading&amp;errandId=${eid}&amp;errandMeterReadingId=${r.id}">Beräkna</a></c:if></td></tr>
    </c:if>
    </c:forEach>
  </table>
  <p>Ärendeinformation <input type="text" name="caseInfo" size="60" value="<c:out value='${errandInfo.errandInformation}'/>"/></p>
  <input type="submit" value="Spara korrigeringar"/>
</form>
<form method="post" action="${cp}">
  <input type="hidden" name="method" value="recalculateMeterReadings"/><input type="hidden" name="errandId" value="${eid}"/>
  <c:forEach var="side" items="From,To">
  <c:out value="${side == 'From' ? 'Omberäkna från' : 'till'}"/> <select name="errandMeterReadingId${side}">
    <c:forEach var="ch" items="${errandInfo.getChangeList(readingType)}"><c:if test="${not empty ch.from}"><c:set var="r" value="${empty ch.to.id ? ch.from : ch.to}"/>
    <option value="${r.id}"><c:out value="${r.meterNo} ${r.register.counterNumber}"/> <fmt:formatDate value="${r.readingDate}" pattern="yyyy-MM-dd"/> <c:out value="${r.readingValue}"/></option></c:if></c:forEach>
  </select>
  </c:forEach>
  <input type="submit" value="Omberäkna"/>
</form>
<h2>Tidslägen</h2>
<table border="1">
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th><th></th></tr>
  <c:forEach var="ts" items="${errandInfo.timestamps}">
  <tr><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td>
    <td><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${ts.timestampSignature}"/></td>
    <td><c:if test="${empty ts.timestampDate}"><a class="set" href="${cp}?method=saveSingleTimestamp&amp;errandId=${eid}&amp;setTimestampId=${ts.timestampId}">Sätt</a></c:if></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
