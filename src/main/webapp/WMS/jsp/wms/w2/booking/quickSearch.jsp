<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- searchPerformer, searchBooking, searchCustomer (QuickSearchAction): quick search of performers, bookings and customers (performer,
     booking, customer hold the criteria; resultCollection the hits, shown by showView: performerResult, performerBookingResult,
     bookingResult, bookingCustomerResult, customerResult). --%>
<html><head><title>Snabbsök bokning</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Snabbsök bokning</h1>
<form method="post" action="quickSearch">
  <input type="hidden" name="method" value="searchPerformer"/><input type="hidden" name="form" value="performer"/>
  Utförare: användare <input type="text" name="userName" value="<c:out value='${performer.userName}'/>"/>
  förnamn <input type="text" name="firstName" value="<c:out value='${performer.firstName}'/>"/>
  efternamn <input type="text" name="lastName" value="<c:out value='${performer.lastName}'/>"/>
  utförarenhet <input type="text" name="performerUnit" value="<c:out value='${performer.performerUnit}'/>"/>
  <input type="submit" value="Sök utförare"/>
</form>
<form method="post" action="quickSearch">
  <input type="hidden" name="method" value="searchBooking"/><input type="hidden" name="form" value="booking"/>
  Bokning: namn <input type="text" name="batchName" value="<c:out value='${booking.batchName}'/>"/>
  batchnummer <input type="text" name="batchNr" value="<c:out value='${booking.batchNr}'/>"/>
  område <input type="text" name="batchArea" value="<c:out value='${booking.batchArea}'/>"/>
  <input type="submit" value="Sök bokning"/>
</form>
<form method="post" action="quickSearch">
  <input type="hidden" name="method" value="search"/><input type="hidden" name="form" value="customer"/>
  Kund: kundnummer <input type="text" name="customerId" value="<c:out value='${customer.customerId}'/>"/>
  förnamn <input type="text" name="customerFirstName" value="<c:out value='${customer.customerFirstName}'/>"/>
  efternamn <input type="text" name="customerLastName" value="<c:out value='${customer.customerLastName}'/>"/>
  gata <input type="text" name="installationStreetAdress" value="<c:out value='${customer.installationStreetAdress}'/>"/>
  postnummer <input type="text" name="installationPostCode" value="<c:out value='${customer.installationPostCode}'/>"/>
  <input type="submit" value="Sök kund"/>
</form>
<p><a href="quickSearch?method=clear">Töm</a> | <a href="quickSearch?method=back">Tillbaka till kundsökningen</a></p>
<c:if test="${found}">
<h2>Resultat (<c:out value="${resultCollection.size()}"/>)</h2>
<c:if test="${empty resultCollection}"><p>Inga träffar</p></c:if>
<c:if test="${not empty resultCollection}">
<c:choose>
<c:when test="${showView == 'performerResult'}">
  <table border="1"><tr><th>Användare</th><th>Namn</th><th>Telefon</th><th>Utförarenhet</th><th>Bokade</th><th>Tider</th><th></th></tr>
  <c:forEach var="r" items="${resultCollection}"><c:set var="p" value="${r.performer}"/>
    <tr><td><c:out value="${p.userName}"/></td><td><c:out value="${p.firstName} ${p.lastName}"/></td><td><c:out value="${p.phoneNumber}"/></td>
      <td><c:out value="${p.performerUnit}"/></td><td><c:out value="${p.bookedReservations}"/></td><td><c:out value="${p.totalSlots}"/></td>
      <td><a href="quickSearch?method=searchPerformer&amp;form=performer&amp;showPerformerDetails=true&amp;userName=${p.userName}">Bokningar</a> |
          <a href="bookingContact?method=showPerformerBookingContact&amp;performerId=${p.userId}">Kalender</a></td></tr>
  </c:forEach></table>
</c:when>
<c:when test="${showView == 'performerBookingResult'}">
  <p>Utförare <c:out value="${user.userName}"/> <c:out value="${user.firstName} ${user.lastName}"/></p>
  <table border="1"><tr><th>Batch</th><th>Ärende</th><th>Tid</th><th>Anläggning</th><th>Adress</th><th>Kund</th></tr>
  <c:forEach var="r" items="${resultCollection}"><c:set var="b" value="${r.performerBookings}"/>
    <tr><td><c:out value="${b.mainCaseId}"/></td><td><a href="bookingContact?method=showCaseOverview&amp;caseId=${b.caseId}"><c:out value="${b.caseId}"/></a></td>
      <td><fmt:formatDate value="${b.slotStartDate}" pattern="yyyy-MM-dd HH:mm"/>-<fmt:formatDate value="${b.slotEndDate}" pattern="HH:mm"/></td>
      <td><c:out value="${b.installationId}"/></td><td><c:out value="${b.installationAdress}"/></td><td><c:out value="${b.customerFirstname} ${b.customerLastname}"/></td></tr>
  </c:forEach></table>
</c:when>
<c:when test="${showView == 'bookingResult'}">
  <table border="1"><tr><th>Batch</th><th>Namn</th><th>Period</th><th>Reservationer</th><th>Bokade</th></tr>
  <c:forEach var="r" items="${resultCollection}"><c:set var="b" value="${r.booking}"/>
    <tr><td><a href="bookingInfo?method=showBooking&amp;caseId=${b.batchNr}"><c:out value="${b.batchNr}"/></a></td><td><c:out value="${b.batchName}"/></td>
      <td><fmt:formatDate value="${b.fromDate}" pattern="yyyy-MM-dd"/> - <fmt:formatDate value="${b.toDate}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${b.nrOfReservations}"/></td><td><c:out value="${b.nrOfBookedReservations}"/></td></tr>
  </c:forEach></table>
</c:when>
<c:when test="${showView == 'bookingCustomerResult'}">
  <table border="1"><tr><th>Ärende</th><th>Anläggning</th><th>Adress</th><th>Kund</th><th>Reservation</th><th>Utförare</th></tr>
  <c:forEach var="r" items="${resultCollection}"><c:set var="b" value="${r.bookingCustomer}"/>
    <tr><td><a href="bookingContact?method=showCaseOverview&amp;caseId=${b.caseId}"><c:out value="${b.caseId}"/></a></td><td><c:out value="${b.installationId}"/></td>
      <td><c:out value="${b.installationStreetAdress}, ${b.installationPostAdress}"/></td><td><c:out value="${b.customerFirstname} ${b.customerLastname}"/></td>
      <td><c:out value="${b.reservationStatus}"/></td><td><c:out value="${b.performerUsername}"/></td></tr>
  </c:forEach></table>
</c:when>
<c:otherwise>
  <table border="1"><tr><th>Ärende</th><th>Anläggning</th><th>Kund</th><th>Namn</th><th>Adress</th><th>Reservation</th></tr>
  <c:forEach var="r" items="${resultCollection}"><c:set var="k" value="${r.customer}"/>
    <tr><td><a href="bookingContact?method=showCaseOverview&amp;caseId=${k.caseId}"><c:out value="${k.caseId}"/></a></td><td><c:out value="${k.installationId}"/></td>
      <td><c:out value="${k.customerId}"/></td><td><c:out value="${k.customerFirstName} ${k.customerLastName}"/></td>
      <td><c:out value="${k.installationStreetAdress}, ${k.installationPostCode} ${k.installationPostAdress}"/></td><td><c:out value="${k.reservationStatus}"/></td></tr>
  </c:forEach></table>
</c:otherwise>
</c:choose>
</c:if>
</c:if>
</body></html>
