<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCalculatedMeasurand: search calculated measurands (request searchMeasurand: the criteria, searchResultList: the hits). --%>
<html><head><title>Beräknade mätpunkter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Beräknade mätpunkter</h1>
<form method="get" action="calculatedMeasurand">
  <input type="hidden" name="method" value="performSearch">
  Mätpunkt <input name="measurandId" value="<c:out value='${searchMeasurand.measurandId}'/>">
  Mätpunktsbeteckning/anläggnings-id <input name="installationId" value="<c:out value='${searchMeasurand.installationId}'/>">
  Nät <input name="network" value="<c:out value='${searchMeasurand.network}'/>">
  <button type="submit">Sök</button>
</form>
<p><a href="calculatedMeasurand?method=prepareCalcMeasForm">Ny beräknad mätpunkt</a></p>
<c:if test="${not empty searchResultList}">
<table border="1">
  <tr><th>Mätpunkt</th><th>Beteckning</th><th>Nät</th><th>Enhet</th><th>Från</th><th>Avslutad</th><th>Export-id</th><th></th></tr>
  <c:forEach var="m" items="${searchResultList}">
  <tr><td><a href="calculatedMeasurand?method=showCalculatedMeasurand&amp;measurandId=${m.measurandId}"><c:out value="${m.measurandId}"/></a></td>
      <td><c:out value="${m.installationId}"/></td><td><c:out value="${m.network}"/></td><td><c:out value="${m.idUnitInternal}"/></td>
      <td><c:out value="${m.beginDate}"/></td><td><c:out value="${m.stopDate}"/></td><td><c:out value="${m.convIdOut}"/></td>
      <td><a href="measurand?method=getMeasurandFormulaMain&amp;newSession=1&amp;measurandId=${m.measurandId}">Formel</a></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${searchResultList != null && empty searchResultList}"><p>Inga beräknade mätpunkter hittades.</p></c:if>
</body></html>
