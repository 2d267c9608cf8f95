<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- reservationHistory (BookingContactAction.findHistoricalBooking): the reservation made on a booked timestamp (1141) of a sub case. --%>
<html><head><title>Bokningshistorik</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bokningshistorik</h1>
<table border="1">
  <tr><th>Ärende</th><td><c:out value="${reservation.subCaseId}"/></td></tr>
  <tr><th>Tid</th><td><fmt:formatDate value="${reservation.reservationStartTime}" pattern="yyyy-MM-dd HH:mm"/> - <fmt:formatDate value="${reservation.reservationEndTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
  <tr><th>Flexibel</th><td><c:out value="${reservation.flexible ? 'Ja' : 'Nej'}"/></td></tr>
  <tr><th>Utförare</th><td><c:out value="${reservation.performerSign}"/></td></tr>
</table>
<p><a href="bookingContact?method=showCaseOverview&amp;caseId=${param.caseId}">Tillbaka</a></p>
</body></html>
