<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- clearReservationSuccess (BookingContactAction.clearReservation): the reservation of a sub case is cancelled. --%>
<html><head><title>Avbokad</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bokningen är avbokad</h1>
<p>Ärende <c:out value="${param.caseId}"/>: <a href="bookingContact?method=showCaseOverview&amp;caseId=${param.caseId}">Visa ärendet</a></p>
</body></html>
