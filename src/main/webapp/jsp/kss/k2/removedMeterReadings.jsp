<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- meter_reading_history: the removed meter readings of an installation (resultvector), searched by installationId. --%>
<html><head><title>Borttagna mätarställningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Borttagna mätarställningar</h1>
<form method="get" action="removedMeterReading">
  <input type="hidden" name="method" value="meterReadingHistory">
  Anläggnings-id <input name="installationId" value="<c:out value='${removedmeterreadingVO.installationId}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty removedmeterreadingVO}">
<table border="1">
  <tr><th>Avläsningsdatum</th><th>Mätpunkt</th><th>Ställning</th><th>Förbrukning</th><th>Typ</th><th>Registrerad</th><th>Borttagen</th></tr>
  <c:forEach var="r" items="${resultvector}">
  <tr><td><c:out value="${r.readDt}"/></td><td><c:out value="${r.measurandId}"/></td><td><c:out value="${r.meterReading}"/></td>
      <td><c:out value="${r.consumption}"/></td><td><c:out value="${r.idReadingType}"/></td>
      <td><c:out value="${r.createdDt} ${r.createdBy}"/></td><td><c:out value="${r.histCreatedDate} ${r.histCreatedBy}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
