<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The booking steps of an AMM area (AmmAreaInfoAction.editBooking, editWorkingHours, plannBookingBatch, showCreateWorksheet,
     showEditResources, telefoni only forward): the step's name and the booking screens where the step is done. --%>
<html><head><title>AMM-område: bokning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:choose>
  <c:when test="${param.step == 'editBooking'}"><c:set var="title" value="Ladda bokningar"/></c:when>
  <c:when test="${param.step == 'editWorkingHours'}"><c:set var="title" value="Arbetstid"/></c:when>
  <c:when test="${param.step == 'plannBookingBatch'}"><c:set var="title" value="Planera bokningsbatch"/></c:when>
  <c:when test="${param.step == 'showCreateWorksheet'}"><c:set var="title" value="Skapa arbetsblad"/></c:when>
  <c:when test="${param.step == 'showEditResources'}"><c:set var="title" value="Redigera resurser"/></c:when>
  <c:otherwise><c:set var="title" value="Telefoni"/></c:otherwise>
</c:choose>
<h1>AMM-område: <c:out value="${title}"/></h1>
<p>Bokningen av ett AMM-områdes batch görs i batchöversikten och bokningsbilderna:</p>
<p><a href="ammBatchOverview?method=showBatchOverview">Batchöversikt</a> (skapa eller öppna bokningen) |
   <a href="bookingInfo?method=blankBooking">Bokning</a> (tider, resurser, körning) |
   <a href="quickSearch?method=clear">Snabbsök bokning</a> (utförare, kalender, kunder) |
   <a href="ammAreaInfo?method=blankAmmArea">AMM-område</a></p>
</body></html>
