<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- bookingMain (BookingInfoAction): the booking of a batch main case (bookingInfoForm, bookingInfoComposite; pageState 1 blank,
     2 a case shown) with its resources, the booking rules (rules) and the steps on it. --%>
<html><head><title>Bokning</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bokning</h1>
<form method="post" action="bookingInfo">
  <input type="hidden" name="method" value="showBooking"/>
  <p>Batch (ärende-id): <input type="text" name="caseId" value="<c:out value='${bookingInfoForm.caseId}'/>"/> <input type="submit" value="Hämta"/>
     <a href="bookingInfo?method=blankBooking">Töm</a></p>
</form>
<c:if test="${pageState == 2}">
<c:set var="bi" value="${bookingInfoComposite.bookingInfo}"/>
<form method="post" action="bookingInfo">
  <input type="hidden" name="method" value="saveBooking"/>
  <input type="hidden" name="caseId" value="<c:out value='${bookingInfoForm.caseId}'/>"/>
  <table border="1">
    <tr><th>Bokning</th><td><c:out value="${bi.bookingInfoId}"/></td></tr>
    <tr><th>Namn</th><td><input type="text" size="60" name="name" value="<c:out value='${bi.name}'/>"/></td></tr>
    <tr><th>Status</th><td><c:out value="${bi.stateName}"/></td></tr>
    <tr><th>Period</th><td><fmt:formatDate value="${bi.startTime}" pattern="yyyy-MM-dd"/> - <fmt:formatDate value="${bi.endTime}" pattern="yyyy-MM-dd"/></td></tr>
    <tr><th>Brev 1, dagar före</th><td><input type="text" name="sendLetter1DaysBefore" value="<c:out value='${bi.sendLetter1DaysBefore}'/>"/></td></tr>
    <tr><th>Brev 2, dagar före</th><td><input type="text" name="sendLetter2DaysBefore" value="<c:out value='${bi.sendLetter2DaysBefore}'/>"/></td></tr>
    <tr><th>Påminnelse, dagar före</th><td><input type="text" name="sendReminderDaysBefore" value="<c:out value='${bi.sendReminderDaysBefore}'/>"/></td></tr>
    <tr><th>Delärenden</th><td>Antal: <c:out value="${bookingInfoForm.caseCount}"/></td></tr>
    <tr><th>Tider</th><td>Totalt: <c:out value="${bookingInfoComposite.slotCount}"/>, lediga: <c:out value="${bookingInfoComposite.availableSlotCount}"/></td></tr>
    <tr><th>Obokade reservationer</th><td><c:out value="${bookingInfoComposite.unbookedReservationCount}"/></td></tr>
    <tr><th>Automatisk bokning</th><td><c:choose><c:when test="${bookingInfoComposite.bookingStrategyRunning}">pågår (kvar <c:out value="${bookingInfoComposite.bookingsLeft}"/>, klara <c:out value="${bookingInfoComposite.bookingsDone}"/>)</c:when><c:when test="${bookingInfoComposite.autoBookingDone}">utförd</c:when><c:otherwise>ej utförd</c:otherwise></c:choose></td></tr>
  </table>
  <input type="submit" value="Spara"/>
</form>
<h2>Resurser</h2>
<table border="1">
  <tr><th>Resurs</th><th>Utförare</th><th>Distrikt</th><th>Förmiddag</th><th>Eftermiddag</th><th>Minuter per tid</th><th>Godkänd</th><th>Tider</th></tr>
  <c:forEach var="r" items="${bookingInfoComposite.resources}">
    <tr><td><c:out value="${r.performerResource.performerResourceId}"/></td><td><c:out value="${r.performerResource.performerId}"/></td>
      <td><c:out value="${r.performerResource.districtId}"/></td>
      <td><c:out value="${r.performerResource.startTimeAm}"/>-<c:out value="${r.performerResource.endTimeAm}"/></td>
      <td><c:out value="${r.performerResource.startTimePm}"/>-<c:out value="${r.performerResource.endTimePm}"/></td>
      <td><c:out value="${r.performerResource.minutesPerSlot}"/></td><td><c:out value="${r.performerResource.approved}"/></td><td><c:out value="${r.slotCount}"/></td></tr>
  </c:forEach>
</table>
<p><a href="bookingInfo?method=showAddResources&amp;caseId=${bookingInfoForm.caseId}">Lägg till resurser</a> |
   <a href="bookingInfo?method=showEditSlots&amp;caseId=${bookingInfoForm.caseId}">Redigera tider</a> |
   <a href="bookingInfo?method=showBookingResult&amp;caseId=${bookingInfoForm.caseId}">Bokningsresultat</a> |
   <a href="bookingInfo?method=releaseCase&amp;caseId=${bookingInfoForm.caseId}">Frisläpp</a> |
   <a href="bookingInfo?method=deleteBooking&amp;caseId=${bookingInfoForm.caseId}">Ta bort bokningar</a> |
   <a href="bookingInfo?method=deleteBookingAndRevoke&amp;caseId=${bookingInfoForm.caseId}">Ta bort och återkalla</a></p>
<form method="post" action="bookingInfo">
  <input type="hidden" name="method" value="runBooking"/>
  <input type="hidden" name="caseId" value="<c:out value='${bookingInfoForm.caseId}'/>"/>
  Bokningsregel: <select name="bookingStrategy"><c:forEach var="rule" items="${rules}"><option value="${rule.id}"><c:out value="${rule.name}"/></option></c:forEach></select>
  <input type="submit" value="Kör bokning"/>
</form>
</c:if>
</body></html>
