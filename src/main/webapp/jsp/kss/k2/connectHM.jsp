<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- connectHMSeriesForm: the hourly measured series of an installation (session cHMcompositeConnectVO: installation,
     connectedHourlyMeasurands); the marked series (measurandsToExport) are marked for export to Pomax again for the
     days exportFromDate..exportToDate (reExportMeasurandsToPomax; request exportMarkedOk, selectedIdMap); all its
     calculated series likewise (reExportCalculatedMeasurandsToPomax). --%>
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
<c:if test="${exportMarkedOk == 'true'}"><p>Markerade för export till Pomax.</p></c:if>
<form method="post" action="connect_hm_series">
<input type="hidden" name="method" value="reExportMeasurandsToPomax">
<table border="1">
  <tr><th>Export</th><th>Mätpunkt</th><th>Namn</th><th>Enhet</th><th>Från</th><th>Start</th><th>Avslutad</th><th>Pomax-id</th></tr>
  <c:forEach var="m" items="${hm.connectedHourlyMeasurands}">
  <tr><td><input type="checkbox" name="measurandsToExport" value="<c:out value='${m.measurandId}'/>" <c:if test="${not empty selectedIdMap[m.measurandId]}">checked</c:if>></td>
      <td><a href="connect_hm_series?method=displayHMMeasurandInfo&amp;measurandId=${m.measurandId}"><c:out value="${m.measurandId}"/></a></td>
      <td><c:out value="${m.measurandName}"/></td><td><c:out value="${m.idUnitInternal}"/></td><td><c:out value="${m.fromDate}"/></td>
      <td><c:out value="${m.beginDate}"/></td><td><c:out value="${m.stopDate}"/></td><td><c:out value="${m.convIdOut}"/></td></tr>
  </c:forEach>
</table>
Exportera om från (ÅÅÅÅ-MM-DD) <input name="exportFromDate" value="<c:out value='${exportFromDate}'/>">
till <input name="exportToDate" value="<c:out value='${exportToDate}'/>">
<button type="submit">Exportera markerade till Pomax igen</button>
</form>
<form method="post" action="connect_hm_series">
<input type="hidden" name="method" value="reExportCalculatedMeasurandsToPomax">
Beräknade serier: exportera om från (ÅÅÅÅ-MM-DD) <input name="exportFromDate" value=""> till <input name="exportToDate" value="">
<button type="submit">Exportera beräknade till Pomax igen</button>
</form>
<p><a href="connect_hm_series?method=displayNewHMMeasurand">Ny timmätt serie</a></p>
</c:if>
</body></html>
