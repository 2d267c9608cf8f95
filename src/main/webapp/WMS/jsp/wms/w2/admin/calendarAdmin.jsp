<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- calendarAdmin (CalendarAction): the calendars (calendarList) and the chosen one (calendar) with its dates. --%>
<html><head><title>Kalendrar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Kalendrar</h1>
<table border="1">
  <tr><th>Namn</th><th>Beskrivning</th></tr>
  <c:forEach var="cal" items="${calendarList}">
    <tr><td><a href="calendar?method=calendarCallback&amp;calendarId=${cal.id}"><c:out value="${cal.name}"/></a></td><td><c:out value="${cal.description}"/></td></tr>
  </c:forEach>
</table>
<p><a href="calendar?method=emptyCalendar">Ny kalender</a></p>
<form method="post" action="calendar">
  <input type="hidden" name="method" value="createOrUpdateCalendar"/>
  <input type="hidden" name="calendarId" value="${calendar.id}"/>
  <p>Namn: <input type="text" name="name" value="<c:out value='${calendar.name}'/>"/></p>
  <p>Beskrivning: <input type="text" name="description" value="<c:out value='${calendar.description}'/>"/></p>
  <p>Datum (åååå-mm-dd, åtskilda med ;):<br/>
    <textarea name="selectedDates" rows="4" cols="60"><c:forEach var="d" items="${calendar.dates}">${fn:substring(d.dateTime, 0, 10)};</c:forEach></textarea></p>
  <input type="submit" value="Spara"/>
</form>
<c:if test="${not empty calendar.id}">
<form method="post" action="calendar">
  <input type="hidden" name="method" value="removeCalendar"/>
  <input type="hidden" name="calendarId" value="${calendar.id}"/>
  <input type="hidden" name="name" value="<c:out value='${calendar.name}'/>"/>
  <input type="hidden" name="description" value="<c:out value='${calendar.description}'/>"/>
  <input type="submit" value="Ta bort"/>
</form>
</c:if>
</body></html>
