<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- hmMeasurandInfo: an hourly measured series (request currentMeasurand) with its versions (session
     cHMcompositeConnectVO.getDetailsForMeasurand(id)). --%>
<html><head><title>Timmätt serie</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<c:set var="hm" value="${sessionScope.cHMcompositeConnectVO}"/>
<c:set var="m" value="${currentMeasurand}"/>
<h1>Timmätt serie <c:out value="${m.measurandId}"/></h1>
<c:if test="${not empty m.measurandId}">
<p>Anläggning <c:out value="${m.installationId} (${m.network})"/>, start <c:out value="${m.beginDate}"/>, avslutad <c:out value="${m.stopDate}"/></p>
<form method="post" action="connect_hm_series">
  <input type="hidden" name="method" value="updateHourlyMeasurand">
  <input type="hidden" name="typeOfSave" value="details">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  <table>
    <tr><td>Namn</td><td><input name="measurandName" value="<c:out value='${m.measurandName}'/>"></td></tr>
    <tr><td>Från datum (ÅÅÅÅ-MM-DD)</td><td><input name="fromDate" value="<c:out value='${m.fromDate}'/>"></td></tr>
    <tr><td>Id in / tecken</td><td><input name="convIdIn" value="<c:out value='${m.convIdIn}'/>"> <input name="signConvIn" size="2" value="<c:out value='${m.signConvIn}'/>"></td></tr>
    <tr><td>Pomax-id ut / tecken</td><td><input name="convIdOut" value="<c:out value='${m.convIdOut}'/>"> <input name="signConvOut" size="2" value="<c:out value='${m.signConvOut}'/>"></td></tr>
    <tr><td>Min / max</td><td><input name="minValue" size="6" value="<c:out value='${m.minValue}'/>"> <input name="maxValue" size="6" value="<c:out value='${m.maxValue}'/>"></td></tr>
  </table>
  <button type="submit">Spara ny version</button>
  <button type="submit" formaction="connect_hm_series?method=searchPomaxIdForMeasurand&amp;pomaxFromPage=hourlyMeasurandDetails">Sök Pomax-id</button>
</form>
<form method="post" action="connect_hm_series">
  <input type="hidden" name="method" value="updateHourlyMeasurand">
  <input type="hidden" name="typeOfSave" value="baseInfo">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  Namn <input name="measurandName" value="<c:out value='${m.measurandName}'/>"> <button type="submit">Byt namn</button>
</form>
<form method="post" action="connect_hm_series">
  <input type="hidden" name="method" value="stopHourlyMeasurand">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  Avsluta per <input name="stopDate"> <button type="submit">Avsluta</button>
</form>
<p><a href="connect_hm_series?method=restartHourlyMeasurand&amp;measurandId=${m.measurandId}">Återstarta</a>
 | <a href="connect_hm_series?method=deleteHourlyMeasurand&amp;measurandId=${m.measurandId}">Ta bort</a></p>
<h2>Versioner</h2>
<table border="1">
  <tr><th>Från</th><th>Mätmetod</th><th>Id in</th><th>Pomax-id ut</th><th>Min</th><th>Max</th></tr>
  <c:forEach var="v" items="${hm.getDetailsForMeasurand(m.measurandId)}">
  <tr><td><c:out value="${v.fromDate}"/></td><td><c:out value="${v.measureMethod}"/></td><td><c:out value="${v.convIdIn}"/></td>
      <td><c:out value="${v.convIdOut}"/></td><td><c:out value="${v.minValue}"/></td><td><c:out value="${v.maxValue}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<p><a href="connect_hm_series?method=displayConnectHM&amp;IInstallationId=${hm.installation.IInstallationId}">Tillbaka till anläggningen</a></p>
</body></html>
