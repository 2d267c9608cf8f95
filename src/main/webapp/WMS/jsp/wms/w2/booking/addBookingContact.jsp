<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- addBookingContact (BookingContactAction.showBookingContact, save): book a time for a sub case (bookingContactsComposite) on the
     day chosen in the calendar (calendarPicker); save posts the performer (userId), the slot (slots), the reservation and a comment. --%>
<html><head><title>Boka tid</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="bcc" value="${bookingContactsComposite}"/>
<h1>Boka tid</h1>
<p>Ärende <c:out value="${bcc.bookableCase.caseId}"/> (batch <c:out value="${bcc.bookableCase.mainCaseId}"/>), anläggning
  <c:out value="${bcc.bookableCase.installationInfo.IInstallationId}"/>, <c:out value="${bcc.bookableCase.installationInfo.IStreet}"/>.
  Bokning <c:out value="${bcc.bookingInfo.name}"/>, obokade reservationer <c:out value="${bcc.unbookedReservationsCount}"/>.
  <a href="bookingContact?method=showCaseOverview&amp;caseId=${bcc.bookableCase.caseId}">Tillbaka</a></p>
<c:if test="${not empty bcc.reservationInfoComposite}"><p>Bokad tid: <fmt:formatDate value="${bcc.reservationInfoComposite.reservationStartTime}" pattern="yyyy-MM-dd HH:mm"/> - <fmt:formatDate value="${bcc.reservationInfoComposite.reservationEndTime}" pattern="yyyy-MM-dd HH:mm"/></p></c:if>
<c:out value="${calendarPicker.print()}" escapeXml="false"/>
<fmt:formatDate var="selDay" value="${calendarPicker.selectedDay.time}" pattern="yyyy-MM-dd"/>
<h2>Lediga tider <c:out value="${selDay}"/></h2>
<c:forEach var="p" items="${bcc.performers}">
<form method="post" action="bookingContact">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="caseId" value="<c:out value='${bcc.bookableCase.caseId}'/>"/>
  <input type="hidden" name="reservationId" value="<c:out value='${bcc.reservationId}'/>"/>
  <input type="hidden" name="userId" value="<c:out value='${p.performerResource.performerId}'/>"/>
  <input type="hidden" name="selectedCalDate" value="<c:out value='${selDay}'/>"/>
  <p>Utförare <c:out value="${p.performerResource.performerId}"/> (resurs <c:out value="${p.performerResource.performerResourceId}"/>):
  <c:forEach var="d" items="${p.slotsDays}"><fmt:formatDate var="day" value="${d.date}" pattern="yyyy-MM-dd"/><c:if test="${day == selDay}">
    <c:forEach var="s" items="${d.slots}"><c:if test="${s.status == 3 or s.status == 1 or (s.status == 5 and s.availableStatus == 0)}"><label><input type="radio" name="slots" value="${s.slotId}"/><fmt:formatDate value="${s.startTime}" pattern="HH:mm"/>-<fmt:formatDate value="${s.endTime}" pattern="HH:mm"/></label> </c:if></c:forEach>
  </c:if></c:forEach></p>
  <p>Kommentar: <input type="text" name="bookingComment"/> <input type="submit" value="Boka"/></p>
</form>
</c:forEach>
</body></html>
