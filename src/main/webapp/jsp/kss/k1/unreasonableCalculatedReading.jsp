<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- loadUnreasonableCalculatedReadingCase / unreasonableCalculatedReadingCase (UnreasonableCalculatedReadingAction
     changeMeterReading, recalculateMeterReading, loadUnreasonableCase, destroyCase): a recalculation case of a meter reading
     (type 213, made when a reading would give a negative consumption against earlier calculated readings).
     changeMeterReading takes the changed reading (calc*) without storing it; recalculateMeterReading adds the case's
     reading row of the given date and measurand (or updates the one of that date). --%>
<html><head><title>Omberäkning av mätarställning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Omberäkning av mätarställning</h1>
<%@ include file="constraints.jspf" %>
<c:if test="${param.method == 'recalculateMeterReading' and empty exception}"><p>Ärende <c:out value="${param.caseId}"/>: avläsningen <c:out value="${param.readDate}"/> är omberäknad.</p></c:if>
<c:if test="${param.method == 'changeMeterReading' and empty exception}"><p>Ändrad ställning <c:out value="${param.calcMeterReading}"/> (<c:out value="${param.calcReadDt}"/>) är inte sparad.</p></c:if>
<form method="post" action="unreasonableCalculatedReading">
  <input type="hidden" name="method" value="recalculateMeterReading">
  Ärendenr <input name="caseId" value="<c:out value='${param.caseId}'/>" size="10">
  Avläsningsdatum <input name="readDate" size="10"> Mätpunkt <input name="measurandId" size="8">
  <button type="submit">Omberäkna</button>
</form>
<form method="post" action="unreasonableCalculatedReading">
  <input type="hidden" name="method" value="changeMeterReading">
  Anläggning <input name="IInstallationId" size="8"> Nät <input name="INetwork" size="2" value="E">
  Datum <input name="calcReadDt" size="10"> Mätpunkt <input name="calcMeasurandId" size="8"> Ställning <input name="calcMeterReading" size="8">
  <button type="submit">Ändra ställning</button>
</form>
</body></html>
