<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- connectHMSeriesForm: the hourly measured series of an installation (session cHMcompositeConnectVO: installation,
     connectedHourlyMeasurands). --%>
<html><head><title>Koppla timmätserie</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Koppla timmätt serie till anläggning</h1>
<c:set var="hm" value="${sessionScope.cHMcompositeConnectVO}"/>
<form method="get" action="connect_hm_series">
  <input type="hidden" name="method" value="displayConnectHM">
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${hm.installation.IInstallationId}'/>">
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty hm.installation.IInstallationId}">
<p>Anläggning <c:out value="${hm.installation.IInstallationId} (${hm.installation.INetwork}) ${hm.installation.IStreet} ${hm.installation.IStreetNo}"/></p>
<table border="1">
  <tr><th>Mätpunkt</th><th>Namn</th><th>Enhet</th><th>Från</th><th>Start</th><th>Avslutad</th><th>Pomax-id</th></tr>
  <c:forEach var="m" items="${hm.connectedHourlyMeasurands}">
  <tr><td><a href="connect_hm_series?method=displayHMMeasurandInfo&amp;measurandId=${m.measurandId}"><c:out value="${m.measurandId}"/></a></td>
      <td><c:out value="${m.measurandName}"/></td><td><c:out value="${m.idUnitInternal}"/></td><td><c:out value="${m.fromDate}"/></td>
      <td><c:out value="${m.beginDate}"/></td><td><c:out value="${m.stopDate}"/></td><td><c:out value="${m.convIdOut}"/></td></tr>
  </c:forEach>
</table>
<p><a href="connect_hm_series?method=displayNewHMMeasurand">Ny timmätt serie</a></p>
</c:if>
</body></html>
