<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- hourlyMeasurandSearch: all versions of hourly measured series (request mvo: the criteria and mvo.measurands). --%>
<c:set var="mvo" value="${requestScope.mvo}"/><%-- mvo: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Timserieversioner</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Timmätta serier, alla versioner</h1>
<form method="get" action="connect_hm_series">
  <input type="hidden" name="method" value="searchHourlyMeasurands">
  Anläggnings-id <input name="installationId" value="<c:out value='${mvo.installationId}'/>">
  Namn <input name="measurandName" value="<c:out value='${mvo.measurandName}'/>">
  Id in <input name="convIdIn" value="<c:out value='${mvo.convIdIn}'/>">
  Pomax-id <input name="convIdOut" value="<c:out value='${mvo.convIdOut}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty mvo.measurands}">
<table border="1">
  <tr><th>Mätpunkt</th><th>Anläggning</th><th>Namn</th><th>Från</th><th>Mätmetod</th><th>Id in</th><th>Pomax-id ut</th><th>Avslutad</th></tr>
  <c:forEach var="m" items="${mvo.measurands}">
  <tr><td><c:out value="${m.measurandId}"/></td><td><c:out value="${m.installationId} (${m.network})"/></td><td><c:out value="${m.measurandName}"/></td>
      <td><c:out value="${m.fromDate}"/></td><td><c:out value="${m.measureMethod}"/></td><td><c:out value="${m.convIdIn}"/></td>
      <td><c:out value="${m.convIdOut}"/></td><td><c:out value="${m.stopDate}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
