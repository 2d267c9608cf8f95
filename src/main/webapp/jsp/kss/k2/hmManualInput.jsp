<%@ page contentType="text/html; charset=UTF-8" import="java.time.LocalDate,java.time.temporal.ChronoUnit" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- manualInput: an installation's hourly measurands and, for one of them and a period, every day of the period with its hourly
     values (request listOfLists: the stored days, HMRaw24ValueSeries; after refused input the posted days, a list). The days
     are posted as day_1, day_2, ... (a stored day always, a day without values when "Spara" is chosen) with <day>_<hour> and
     <day>_<hour>_status. --%>
<html><head><title>Manuell inmatning av timvärden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Manuell inmatning av timvärden</h1>
<c:set var="first" value="showMeasurands"/><c:set var="next" value="showManualInsertionsForMeasurand"/>
<%@ include file="hmMeasurands.jspf" %>
<c:if test="${listOfLists != null}">
<c:set var="stored" value="${listOfLists.getClass().simpleName == 'HMRaw24ValueSeries' ? listOfLists.selectedValueLists : listOfLists}"/>
<c:set var="from" value="${LocalDate.parse(formFromDate)}"/>
<form method="post" action="hourlyMeasurementsVersions">
  <input type="hidden" name="method" value="saveManualInsertions">
  <input type="hidden" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${inst.INetwork}'/>">
  <input type="hidden" name="measurandId" value="<c:out value='${sessionScope.selectedMeasurand.measurandId}'/>">
  <input type="hidden" name="fromDate" value="<c:out value='${formFromDate}'/>">
  <input type="hidden" name="toDate" value="<c:out value='${formToDate}'/>">
  <table border="1">
    <tr><th>Dag</th><th>Spara</th><c:forEach begin="1" end="24" var="h"><th>${h}</th></c:forEach></tr>
    <c:forEach begin="0" end="${ChronoUnit.DAYS.between(from, LocalDate.parse(formToDate))}" var="i">
      <c:set var="date" value="${from.plusDays(i).toString()}"/>
      <c:set var="day" value="${null}"/>
      <c:forEach var="s" items="${stored}"><c:if test="${s.fromDate == date}"><c:set var="day" value="${s}"/></c:if></c:forEach>
      <tr><td>${date}</td>
        <td><c:choose><c:when test="${day != null}"><input type="hidden" name="day_${i + 1}" value="${date}">sparad</c:when>
          <c:otherwise><select name="day_${i + 1}"><option value="">Nej</option><option value="${date}">Spara</option></select></c:otherwise></c:choose></td>
        <c:forEach begin="1" end="24" var="h"><c:set var="v" value="${day != null ? day.getHourValue(h) : null}"/>
          <td><input name="${date}_${h}" size="4" value="<c:out value='${v.value}'/>"><input type="hidden" name="${date}_${h}_status" value="<c:out value='${v.status}'/>"></td></c:forEach></tr>
    </c:forEach>
  </table>
  <c:if test="${listOfLists.getClass().simpleName == 'HMRaw24ValueSeries'}"><p>Summa för perioden: <c:out value="${listOfLists.sumOfAllDays}"/></p></c:if>
  <button type="submit">Spara timvärden</button> (värden med decimalkomma, tomt = inget värde)
</form>
</c:if>
</body></html>
