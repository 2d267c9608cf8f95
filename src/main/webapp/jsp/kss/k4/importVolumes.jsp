<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- importVolumes (ImportsAction importVolumes): a volume file (CRLF lines readDate ÅÅÅÅ-MM;serieId;name;installationId;
     volume;est;osak;sak;saknTim) adds each month's volume to the installation's reading; errorVec lists the rows not
     stored (VolumesErrorVO: volumeVO with its errorMsg). --%>
<html><head><title>Import av volymer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av volymer</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importVolumes">
  Avläsningstyp <input type="text" name="idReadingType" value="<c:out value='${idReadingType}'/>">
  Signaturer (;-separerade) <input type="text" name="userNames" value="<c:out value='${userNames}'/>">
  Fil <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:if test="${not empty errorVec}">
<h2>Ej sparade</h2>
<table border="1"><tr><th>Datum</th><th>Serie</th><th>Namn</th><th>Anläggning</th><th>Volym</th><th>Fel</th></tr>
<c:forEach var="e" items="${errorVec}"><tr><td><c:out value="${e.volumeVO.readDate}"/></td><td><c:out value="${e.volumeVO.serieId}"/></td>
  <td><c:out value="${e.volumeVO.name}"/></td><td><c:out value="${e.volumeVO.installationId}"/></td>
  <td><c:out value="${e.volumeVO.volume}"/></td><td><c:out value="${e.volumeVO.errorMsg}"/></td></tr></c:forEach>
</table>
<%-- forceVolumes: the rows not stored, with the reading to store (Ställning, Datum ÅÅÅÅ-MM-DD), stored forced (reason 1) --%>
<form method="post" action="imports">
  <input type="hidden" name="method" value="forceVolumes">
  <input type="hidden" name="readingListSize" value="${fn:length(errorVec)}">
<table border="1"><tr><th>Anläggning</th><th>Mätpunkt</th><th>Datum</th><th>Ställning</th><th>Fel</th></tr>
<c:forEach var="e" items="${errorVec}" varStatus="s"><c:set var="m" value="${e.meterReadingVO}"/>
  <tr><td><c:out value="${m.installationId}"/><input type="hidden" name="measurandId${s.index}" value="<c:out value='${m.measurandId}'/>"><input type="hidden" name="annualConsumption${s.index}" value="<c:out value='${m.annualConsumption}'/>"><input type="hidden" name="annualConsumptionLL${s.index}" value="<c:out value='${m.annualConsumptionLL}'/>"><input type="hidden" name="installationId${s.index}" value="<c:out value='${m.installationId}'/>"><input type="hidden" name="meterReadingLL${s.index}" value="<c:out value='${m.meterReadingLL}'/>"><input type="hidden" name="errorMsg${s.index}" value="<c:out value='${m.errorMsg}'/>"></td><td><c:out value="${m.measurandId}"/></td>
      <td><input name="readDt${s.index}" size="10" value="<c:out value='${m.readDt}'/>"></td>
      <td><input name="meterReading${s.index}" size="8" value="<c:out value='${m.meterReading}'/>"></td>
      <td><c:out value="${empty m.errorMsg ? e.volumeVO.errorMsg : m.errorMsg}"/></td></tr>
</c:forEach></table>
  <button type="submit">Tvinga in</button>
</form>
</c:if>
</body></html>
