<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- createCalculatedMeasurand: a new or stored calculated measurand (request calculatedMeasurand). --%>
<html><head><title>Beräknad mätpunkt</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<c:set var="m" value="${calculatedMeasurand}"/>
<h1>Beräknad mätpunkt <c:out value="${m.measurandId}"/></h1>
<form method="get" action="calculatedMeasurand">
  <input type="hidden" name="method" value="showCalculatedMeasurand">
  Visa mätpunkt <input name="measurandId"> eller mätpunktsbeteckning/anläggnings-id <input name="installationId">
  <button type="submit">Visa</button>
</form>
<form method="post" action="calculatedMeasurand">
  <input type="hidden" name="method" value="saveCalculatedMeasurand">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  <table>
    <tr><td>Mätpunktsbeteckning/anläggnings-id</td><td><input name="installationId" value="<c:out value='${m.installationId}'/>"></td></tr>
    <tr><td>Nät</td><td><input name="network" value="<c:out value='${m.network}'/>"></td></tr>
    <tr><td>Enhet</td><td><input name="idUnitInternal" value="<c:out value='${m.idUnitInternal}'/>"> (kWh)</td></tr>
    <tr><td>Nyttighet</td><td><input name="idUtility" value="<c:out value='${m.idUtility}'/>"> <c:out value="${m.utilityName}"/></td></tr>
    <tr><td>Extern enhet</td><td><input name="idUnitExternal" value="<c:out value='${m.idUnitExternal}'/>"></td></tr>
    <tr><td>Från datum (ÅÅÅÅ-MM-DD)</td><td><input name="fromDate" value="<c:out value='${m.fromDate}'/>"></td></tr>
    <tr><td>Export-id (Pomax)</td><td><input name="convIdOut" value="<c:out value='${m.convIdOut}'/>"></td></tr>
    <tr><td>Mätmetod / avräkning</td><td><c:out value="${m.measureMethod} / ${m.calculationMethod}"/></td></tr>
    <tr><td>Start / avslutad</td><td><c:out value="${m.beginDate} / ${m.stopDate}"/></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty m.measurandId}">
<form method="post" action="calculatedMeasurand">
  <input type="hidden" name="method" value="stopHourlyMeasurand">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  Avsluta per <input name="stopDate"> <button type="submit">Avsluta</button>
</form>
<p><a href="calculatedMeasurand?method=restartHourlyMeasurand&amp;measurandId=${m.measurandId}">Återstarta</a>
 | <a href="measurand?method=getMeasurandFormulaMain&amp;newSession=1&amp;measurandId=${m.measurandId}">Formel</a>
 | <a href="calculatedMeasurand?method=deleteMeasurand&amp;measurandId=${m.measurandId}">Ta bort</a></p>
</c:if>
<p><a href="calculatedMeasurand?method=displaySearchPage">Sök beräknade mätpunkter</a></p>
</body></html>
