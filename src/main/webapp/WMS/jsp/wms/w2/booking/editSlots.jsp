<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- bookingShowEditSlots (BookingSlotsManagementAction): the resources of a booking with their slots (resourceInfo, slotsForm;
     pageState 2 editable, 3 locked); approveSlots approves the times, removeResource clears a performer. --%>
<html><head><title>Redigera tider</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Redigera tider</h1>
<p>Batch <c:out value="${slotsForm.caseId}"/>: <c:out value="${slotsForm.bookingInfoName}"/> (<c:out value="${resourceInfo.bookingInfo.stateName}"/>)
  <a href="bookingInfo?method=showBooking&amp;caseId=${slotsForm.caseId}">Tillbaka till bokningen</a></p>
<p>Tider totalt: <c:out value="${resourceInfo.slotCount}"/>, lediga: <c:out value="${resourceInfo.availableSlotCount}"/></p>
<table border="1">
  <tr><th>Resurs</th><th>Utförare</th><th>Distrikt</th><th>Tider</th><th></th></tr>
  <c:forEach var="r" items="${resourceInfo.resources}">
    <tr><td><c:out value="${r.performerResource.performerResourceId}"/></td><td><c:out value="${r.performer.userName}"/> (<c:out value="${r.performerResource.performerId}"/>)</td>
      <td><c:out value="${r.performerResource.districtId}"/></td><td><c:out value="${r.slotCount}"/></td>
      <td><c:if test="${pageState == 2}"><a href="bookingSlotsManagement?method=removeResource&amp;caseId=${slotsForm.caseId}&amp;performerId=${r.performerResource.performerId}&amp;performerRecourceId=${r.performerResource.performerResourceId}">Ta bort</a>
        <form method="post" action="bookingSlotsManagement"><input type="hidden" name="method" value="removeResource"/>
          <input type="hidden" name="caseId" value="${slotsForm.caseId}"/><input type="hidden" name="performerId" value="${r.performerResource.performerId}"/>
          <input type="hidden" name="performerRecourceId" value="${r.performerResource.performerResourceId}"/>
          Dag (ÅÅÅÅ-MM-DD) <input type="text" name="perfDate" size="10"/> eller tid (id) <input type="text" name="slotId" size="6"/> <input type="submit" value="Ta bort tider"/></form></c:if></td></tr>
  </c:forEach>
</table>
<c:if test="${pageState == 2}">
<form method="post" action="bookingSlotsManagement">
  <input type="hidden" name="method" value="approveSlots"/>
  <input type="submit" value="Godkänn tider"/>
</form>
</c:if>
</body></html>
