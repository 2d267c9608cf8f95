<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- newHMMeasurand: a new hourly measured series of the installation in session cHMcompositeConnectVO (request
     newHourlyMeasurand: the series as entered or stored). --%>
<html><head><title>Ny timmätt serie</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<c:set var="inst" value="${sessionScope.cHMcompositeConnectVO.installation}"/>
<c:set var="m" value="${newHourlyMeasurand}"/>
<h1>Ny timmätt serie för anläggning <c:out value="${inst.IInstallationId}"/></h1>
<form method="post" action="connect_hm_series">
  <input type="hidden" name="method" value="saveAndConnectNewMeasurand">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${inst.INetwork}'/>">
  <table>
    <tr><td>Mätpunkt</td><td><c:out value="${m.measurandId}"/></td></tr>
    <tr><td>Namn</td><td><input name="measurandName" value="<c:out value='${m.measurandName}'/>"></td></tr>
    <tr><td>Enhet / nyttighet</td><td><input name="idUnitInternal" value="<c:out value='${empty m ? "kWh" : m.idUnitInternal}'/>"> <input name="idUtility" size="3" value="<c:out value='${empty m ? "1" : m.idUtility}'/>"></td></tr>
    <tr><td>Från datum (ÅÅÅÅ-MM-DD)</td><td><input name="fromDate" value="<c:out value='${m.fromDate}'/>"></td></tr>
    <tr><td>Mätmetod</td><td><input name="measureMethod" value="<c:out value='${empty m ? "Z02" : m.measureMethod}'/>"></td></tr>
    <tr><td>Id in / tecken</td><td><input name="convIdIn" value="<c:out value='${m.convIdIn}'/>"> <input name="signConvIn" size="2" value="<c:out value='${m.signConvIn}'/>"></td></tr>
    <tr><td>Pomax-id ut / tecken</td><td><input name="convIdOut" value="<c:out value='${m.convIdOut}'/>"> <input name="signConvOut" size="2" value="<c:out value='${m.signConvOut}'/>"></td></tr>
    <tr><td>Min / max</td><td><input name="minValue" size="6" value="<c:out value='${m.minValue}'/>"> <input name="maxValue" size="6" value="<c:out value='${m.maxValue}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
  <button type="submit" formaction="connect_hm_series?method=searchPomaxIdForMeasurand&amp;pomaxFromPage=newHourlyMeasurand">Sök Pomax-id</button>
</form>
<c:if test="${not empty m.measurandId}">
<p><a href="connect_hm_series?method=undoAndRemoveNewMeasurand&amp;measurandId=${m.measurandId}">Ångra (ta bort serien)</a></p>
</c:if>
<p><a href="connect_hm_series?method=displayConnectHM&amp;IInstallationId=${inst.IInstallationId}">Tillbaka till anläggningen</a></p>
</body></html>
