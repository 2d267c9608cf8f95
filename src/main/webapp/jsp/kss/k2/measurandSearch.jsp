<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- measurandSearch: search hourly measurands (request mvo: the criteria and mvo.measurands, the hits). --%>
<c:set var="mvo" value="${requestScope.mvo}"/><%-- mvo: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Timmätta mätpunkter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Timmätta mätpunkter</h1>
<form method="get" action="measurand">
  <input type="hidden" name="method" value="searchMeasurand">
  Mätpunkt <input name="measurandId" value="<c:out value='${mvo.measurandId}'/>">
  Anläggnings-id <input name="installationId" value="<c:out value='${mvo.installationId}'/>">
  Nät <input name="network" value="<c:out value='${mvo.network}'/>">
  Namn <input name="measurandName" value="<c:out value='${mvo.measurandName}'/>">
  Beräknad <select name="calculated"><option value=""></option><option value="Y" ${mvo.calculated == 'Y' ? 'selected' : ''}>Ja</option><option value="N" ${mvo.calculated == 'N' ? 'selected' : ''}>Nej</option></select>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty mvo.measurands}">
<table border="1">
  <tr><th>Mätpunkt</th><th>Anläggning</th><th>Nät</th><th>Namn</th><th>Beräknad</th><th>Mätmetod</th><th>Enhet</th><th>Från</th><th>Start</th><th>Avslutad</th><th></th></tr>
  <c:forEach var="m" items="${mvo.measurands}">
  <tr><td><c:out value="${m.measurandId}"/></td><td><c:out value="${m.installationId}"/></td><td><c:out value="${m.network}"/></td>
      <td><c:out value="${m.measurandName}"/></td><td><c:out value="${m.calculated}"/></td><td><c:out value="${m.measureMethod}"/></td>
      <td><c:out value="${m.idUnitInternal}"/></td><td><c:out value="${m.fromDate}"/></td><td><c:out value="${m.beginDate}"/></td><td><c:out value="${m.stopDate}"/></td>
      <td><c:if test="${m.calculated == 'Y'}"><a href="measurand?method=getMeasurandFormulaMain&amp;newSession=1&amp;measurandId=${m.measurandId}">Formel</a>
          | <a href="calculatedMeasurand?method=showCalculatedMeasurand&amp;measurandId=${m.measurandId}">Visa</a></c:if></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${mvo.measurands != null && empty mvo.measurands}"><p>Inga mätpunkter hittades.</p></c:if>
</body></html>
