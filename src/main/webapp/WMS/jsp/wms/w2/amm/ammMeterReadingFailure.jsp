<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ammMeterReadingFailure (AmmMeterReadingFailureAction): AMM meter readings EDMS could not import (ammMeterReadingFailureList), the one being handled (ammMeterReadingFailure). --%>
<html><head><title>Felaktiga mätarställningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Mätarställningar från AMM som inte kunde läsas in</h1>
<c:set var="f" value="${ammMeterReadingFailure}"/>
<form method="post" action="ammMeterReadingFailure">
  <input type="hidden" name="method" value="viewAmmMeterReadingFailure"/>
  <p>Anläggning: <input type="text" name="installationId" value="<c:out value='${f.installationId}'/>"/>
     Inläst från: <input type="text" name="importDateFrom" size="10" value="<c:out value='${f.importDateFrom}'/>"/>
     till: <input type="text" name="importDateTo" size="10" value="<c:out value='${f.importDateTo}'/>"/>
     Meddelande: <input type="text" name="message" value="<c:out value='${f.message}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<c:forEach var="m" items="${ammMeterReadingFailureList}">
<form method="post" action="ammMeterReadingFailure">
  <input type="hidden" name="failureId" value="${m.failureId}"/>
  <input type="hidden" name="createNew" value="false"/>
  <p><b><c:out value="${m.failureId}"/></b>: <c:out value="${m.message}"/><input type="hidden" name="message" value="<c:out value='${m.message}'/>"/></p>
  <p>Inläst: <input type="text" name="importDate" size="10" value="<c:out value='${m.importDate}'/>"/>
     Anläggning: <input type="text" name="installationId" value="<c:out value='${m.installationId}'/>"/>
     Avläst: <input type="text" name="readingDate" size="10" value="<c:out value='${m.readingDate}'/>"/>
     Räkneverk: <input type="text" name="counterCode" size="3" value="<c:out value='${m.counterCode}'/>"/>
     Ställning: <input type="text" name="reading" size="8" value="<c:out value='${m.reading}'/>"/>
     Typ: <input type="text" name="reaingType" size="2" value="<c:out value='${m.reaingType}'/>"/>
     Orsak: <input type="text" name="readingReason" size="2" value="<c:out value='${m.readingReason}'/>"/>
     <input type="checkbox" name="forceType" value="2"/> utan rimlighetskontroll</p>
  <button type="submit" name="method" value="saveAmmMeterReadingFailure">Spara</button>
  <button type="submit" name="method" value="saveMeterReading">Spara som mätarställning</button>
  <a href="ammMeterReadingFailure?method=deleteAmmMeterReadingFailure&amp;failureId=${m.failureId}">Ta bort</a>
</form>
<hr/>
</c:forEach>
<h2>Ny avläsning</h2>
<form method="post" action="ammMeterReadingFailure">
  <input type="hidden" name="method" value="saveAmmMeterReadingFailure"/>
  <input type="hidden" name="createNew" value="true"/>
  <p>Inläst: <input type="text" name="importDate" size="10"/> Anläggning: <input type="text" name="installationId"/>
     Avläst: <input type="text" name="readingDate" size="10"/> Räkneverk: <input type="text" name="counterCode" size="3"/>
     Ställning: <input type="text" name="reading" size="8"/> Typ: <input type="text" name="reaingType" size="2"/>
     Orsak: <input type="text" name="readingReason" size="2"/></p>
  <p>Meddelande: <input type="text" name="message" size="60"/></p>
  <input type="submit" value="Spara"/>
</form>
</body></html>
