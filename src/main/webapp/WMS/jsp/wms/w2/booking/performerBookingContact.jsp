<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- addPerformerBookingContact (BookingContactAction.showPerformerBookingContact, savePerformerBooking): the booking calendar of a
     performer (performerId, bookingContactsComposite, calendarPicker): the unbooked sub cases near his bookings and his free times
     on the chosen day; savePerformerBooking books the marked case (caseId) on the marked time (slots). --%>
<html><head><title>Utförarens kalender</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="bpc" value="${bookingContactsComposite}"/>
<h1>Utförarens kalender</h1>
<p>Utförare <c:out value="${performerId}"/>.
  <c:if test="${not empty bpc.performerCurrentCase}">Pågående ärende: <c:out value="${bpc.performerCurrentCase.caseId}"/>.</c:if></p>
<c:out value="${calendarPicker.print()}" escapeXml="false"/>
<fmt:formatDate var="selDay" value="${calendarPicker.selectedDay.time}" pattern="yyyy-MM-dd"/>
<form method="post" action="bookingContact">
  <input type="hidden" name="method" value="savePerformerBooking"/>
  <input type="hidden" name="performerId" value="<c:out value='${performerId}'/>"/>
  <input type="hidden" name="selectedCalDate" value="<c:out value='${selDay}'/>"/>
  <h2>Obokade ärenden</h2>
  <table border="1">
    <tr><th></th><th>Ärende</th><th>Batch</th><th>Anläggning</th><th>Adress</th></tr>
    <c:forEach var="sc" items="${bpc.subCases}">
      <tr><td><input type="radio" name="caseId" value="${sc.caseId}"/></td><td><c:out value="${sc.caseId}"/></td><td><c:out value="${sc.mainCaseId}"/></td>
        <td><c:out value="${sc.installationInfo.IInstallationId}"/></td><td><c:out value="${sc.installationInfo.IStreet}"/> <c:out value="${sc.installationInfo.IPostCode}"/></td></tr>
    </c:forEach>
  </table>
  <h2>Tider <c:out value="${selDay}"/></h2>
  <c:forEach var="p" items="${bpc.performers}">
    <p>Resurs <c:out value="${p.performerResource.performerResourceId}"/> (bokning <c:out value="${p.performerResource.bookingInfoId}"/>):
    <c:forEach var="d" items="${p.slotsDays}"><fmt:formatDate var="day" value="${d.date}" pattern="yyyy-MM-dd"/><c:if test="${day == selDay}">
      <c:forEach var="s" items="${d.slots}"><c:if test="${s.status == 3 or s.status == 1 or (s.status == 5 and s.availableStatus == 0)}"><label><input type="radio" name="slots" value="${s.slotId}"/><fmt:formatDate value="${s.startTime}" pattern="HH:mm"/>-<fmt:formatDate value="${s.endTime}" pattern="HH:mm"/></label> </c:if></c:forEach>
    </c:if></c:forEach></p>
  </c:forEach>
  <p>Kommentar: <input type="text" name="bookingComment"/> <input type="submit" value="Boka"/></p>
</form>
</body></html>
