<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- calculateAnnualConsumption: meterreading?method=displayCalculateAnnualConsumption shows the readings of the
     installation's registers (meterReadingHistory: register number -> readings); calculateAnnualConsumption
     &IInstallationId=..&calcDate=..&measurandId1=..&consumption1=..[&measurandId2=..&consumption2=..] calculates
     and stores the annual consumption from that date (calcResult: per register the values of the calculation:
     the lowest, the estimated and the highest reading; inData: what was asked). --%>
<html><head><title>Beräkna årsförbrukning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Beräkna årsförbrukning</h1>
<c:set var="mr" value="${sessionScope.compositeMRVO}"/>
<p>Anläggning <c:out value="${mr.instBean.IInstallationId} (${mr.instBean.INetwork})"/>, mätare <c:out value="${mr.instMeterBean.imMeterNo}"/>
 | <a href="meterreading?method=displayMeterReadingByInstallationId&amp;IInstallationId=${mr.instBean.IInstallationId}">Mätaravläsningar</a></p>
<c:forEach var="h" items="${meterReadingHistory}">
<h2>Räkneverk <c:out value="${h.key}"/></h2>
<table border="1"><tr><th>Datum</th><th>Ställning</th><th>Förbrukning</th></tr>
<c:forEach var="r" items="${h.value}"><tr><td><c:out value="${r.readDate}"/></td><td><c:out value="${r.meterReading}"/></td><td><c:out value="${r.consumption}"/></td></tr></c:forEach>
</table>
</c:forEach>
<form method="post" action="meterreading">
  <input type="hidden" name="method" value="calculateAnnualConsumption">
  <input type="hidden" name="IInstallationId" value="<c:out value='${mr.instBean.IInstallationId}'/>">
  <table>
    <tr><td>Från datum</td><td><input name="calcDate"></td></tr>
    <c:forEach var="m" items="${mr.instMeasurands}" varStatus="s"><c:if test="${s.count <= 2}">
    <tr><td>Årsförbrukning räkneverk <c:out value="${m.value.imdCounterNo}"/></td>
        <td><input type="hidden" name="measurandId${s.count}" value="<c:out value='${m.value.imdMeasurandId}'/>"><input name="consumption${s.count}"></td></tr>
    </c:if></c:forEach>
  </table>
  <button type="submit">Beräkna</button>
</form>
<c:if test="${not empty calcResult}">
<h2>Resultat</h2>
<table border="1"><tr><th>Räkneverk</th><th>Lägsta</th><th>Beräknad</th><th>Högsta</th></tr>
<c:forEach var="e" items="${calcResult}"><tr><td><c:out value="${e.key}"/></td><c:forEach var="v" items="${e.value}"><td><c:out value="${v}"/></td></c:forEach></tr></c:forEach>
</table>
</c:if>
</body></html>
