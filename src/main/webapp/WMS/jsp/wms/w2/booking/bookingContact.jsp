<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- bookingContact (BookingContactAction.showCaseOverview): a bookable sub case (caseDataObject) with its booking and reservation;
     clearReservation cancels its reservation. --%>
<html><head><title>Bokningskontakt</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bokningskontakt</h1>
<form method="get" action="bookingContact">
  <input type="hidden" name="method" value="showCaseOverview"/>
  Ärende: <input type="text" name="caseId" value="<c:out value='${caseDataObject.caseData.caseId}'/>"/> <input type="submit" value="Visa"/>
</form>
<c:if test="${not isEmpty}">
<table border="1">
  <tr><th>Ärende</th><td><c:out value="${caseDataObject.caseData.caseId}"/> (batch <c:out value="${caseDataObject.caseData.mainCaseId}"/>)</td></tr>
  <tr><th>Anläggning</th><td><c:out value="${caseDataObject.caseData.installationInfo.IInstallationId}"/> <c:out value="${caseDataObject.caseData.installationInfo.INetwork}"/></td></tr>
  <tr><th>Bokning</th><td><c:out value="${caseDataObject.bookingInfo.bookingInfoId}"/> <c:out value="${caseDataObject.bookingInfo.name}"/></td></tr>
  <tr><th>Reservation</th><td><c:out value="${caseDataObject.reservationInfo.reservationId}"/> <fmt:formatDate value="${caseDataObject.reservationInfo.reservationStartTime}" pattern="yyyy-MM-dd HH:mm"/> - <fmt:formatDate value="${caseDataObject.reservationInfo.reservationEndTime}" pattern="yyyy-MM-dd HH:mm"/> <c:out value="${caseDataObject.reservationInfo.performerSign}"/></td></tr>
  <tr><th>Bokningsbar</th><td><c:out value="${caseDataObject.bookableMessage}" escapeXml="false"/></td></tr>
</table>
<p><a href="bookingContact?method=showBookingContact&amp;caseId=${caseDataObject.caseData.caseId}">Boka tid</a></p>
<h2>Bokningshistorik</h2>
<table border="1">
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th><th></th></tr>
  <c:forEach var="ts" items="${caseDataObject.caseData.timestampList.list}">
    <c:if test="${ts.timestampId == '1141' and not empty ts.timestampDate}">
      <tr><td>Bokad</td><td><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${ts.timestampSignature}"/></td>
        <td><a href="bookingContact?method=findHistoricalBooking&amp;caseId=${caseDataObject.caseData.caseId}&amp;caseTimestampId=${ts.caseTimestampId}">Visa bokningen</a></td></tr>
    </c:if>
  </c:forEach>
</table>
<form method="post" action="bookingContact">
  <input type="hidden" name="method" value="clearReservation"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseDataObject.caseData.caseId}'/>"/>
  Avbokningsorsak: <input type="text" name="cancelCommentId"/> <input type="submit" value="Avboka"/>
</form>
</c:if>
</body></html>
