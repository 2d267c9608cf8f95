<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- bookingAddResources (BookingResourceManagementAction): the resources of a booking (resourceForm, resourceInfo; pageState 1 blank,
     2 editable, 3 locked). addPerformers adds the checked users (cb_i with cb_userid_i, cb_districtid_i, cb_ueid_i; perfCount rows)
     with slots over the booking's period; removePerformers removes the checked resources (rb_i with rb_id_i; exResCount rows).
     The users of a performer unit in a district come from BookingAjaxAction.getPerformerGroupUsersForGroup (DWR). --%>
<html><head><title>Lägg till resurser</title>
<script src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script src="${pageContext.request.contextPath}/dwr/interface/BookingAjaxAction.js"></script>
<script>
function loadUsers() {
  var unit = document.getElementById('unitId').value, district = document.getElementById('districtId').value;
  BookingAjaxAction.getPerformerGroupUsersForGroup(unit, district, '${resourceInfo.mainCaseType}', function (users) {
    var html = '', i = 0;
    for (var n = 0; n < users.length; n++) {
      var u = users[n];
      html += '<tr><td><input type="checkbox" name="cb_' + i + '" checked="checked"/>'
        + '<input type="hidden" name="cb_userid_' + i + '" value="' + u.userId + '"/>'
        + '<input type="hidden" name="cb_districtid_' + i + '" value="' + district + '"/>'
        + '<input type="hidden" name="cb_ueid_' + i + '" value="' + unit + '"/></td>'
        + '<td>' + u.userName + '</td><td>' + u.firstName + ' ' + u.lastName + '</td><td>' + district + '</td></tr>';
      i++;
    }
    document.getElementById('users').innerHTML = html;
    document.getElementById('perfCount').value = i;
  });
}
</script>
</head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Lägg till resurser</h1>
<c:if test="${pageState == 1}"><p>Ingen bokning vald: öppna en bokning under <a href="bookingInfo?method=blankBooking">Bokning</a>.</p></c:if>
<c:if test="${pageState != 1}">
<p>Batch <c:out value="${resourceForm.caseId}"/>: <c:out value="${resourceForm.bookingInfoName}"/> (<c:out value="${resourceInfo.bookingInfo.stateName}"/>),
  delärenden <c:out value="${resourceForm.caseCount}"/>, period <fmt:formatDate value="${resourceInfo.bookingInfo.startTime}" pattern="yyyy-MM-dd"/> - <fmt:formatDate value="${resourceInfo.bookingInfo.endTime}" pattern="yyyy-MM-dd"/>.
  <a href="bookingInfo?method=showBooking&amp;caseId=${resourceForm.caseId}">Tillbaka till bokningen</a></p>
<p>Tider totalt: <c:out value="${resourceInfo.slotCount}"/>, lediga: <c:out value="${resourceInfo.availableSlotCount}"/></p>
<h2>Resurser</h2>
<form method="post" action="bookingResourceManagement">
  <input type="hidden" name="method" value="removePerformers"/>
  <input type="hidden" name="caseId" value="<c:out value='${resourceForm.caseId}'/>"/>
  <table border="1">
    <tr><th></th><th>Resurs</th><th>Utförare</th><th>Distrikt</th><th>Förmiddag</th><th>Eftermiddag</th><th>Minuter per tid</th><th>Tider</th></tr>
    <c:forEach var="r" items="${resourceInfo.resources}" varStatus="s">
      <tr><td><input type="checkbox" name="rb_${s.index}"/><input type="hidden" name="rb_id_${s.index}" value="${r.performerResource.performerResourceId}"/>
          <input type="hidden" name="rb_uid_${s.index}" value="${r.performerResource.performerId}"/></td>
        <td><c:out value="${r.performerResource.performerResourceId}"/></td><td><c:out value="${r.performer.userName}"/> (<c:out value="${r.performerResource.performerId}"/>)</td>
        <td><c:out value="${r.performerResource.districtId}"/></td>
        <td><c:out value="${r.performerResource.startTimeAm}"/>-<c:out value="${r.performerResource.endTimeAm}"/></td>
        <td><c:out value="${r.performerResource.startTimePm}"/>-<c:out value="${r.performerResource.endTimePm}"/></td>
        <td><c:out value="${r.performerResource.minutesPerSlot}"/></td><td><c:out value="${r.slotCount}"/></td></tr>
    </c:forEach>
  </table>
  <input type="hidden" name="exResCount" value="${resourceInfo.resources.size()}"/>
  <c:if test="${pageState == 2}"><input type="submit" value="Ta bort markerade"/></c:if>
</form>
<c:if test="${pageState == 2}">
<h2>Nya resurser</h2>
<p>Utförarenhet: <input type="text" id="unitId" value="3000"/> Distrikt: <input type="text" id="districtId" value="7001"/>
  <button type="button" onclick="loadUsers()">Hämta utförare</button></p>
<form method="post" action="bookingResourceManagement">
  <input type="hidden" name="method" value="addPerformers"/>
  <input type="hidden" name="caseId" value="<c:out value='${resourceForm.caseId}'/>"/>
  <input type="hidden" name="perfCount" id="perfCount" value="0"/>
  <input type="hidden" name="exResCount" value="${resourceInfo.resources.size()}"/>
  <c:forEach var="r" items="${resourceInfo.resources}" varStatus="s"><input type="hidden" name="rb_uid_${s.index}" value="${r.performerResource.performerId}"/></c:forEach>
  <table border="1"><tr><th></th><th>Användare</th><th>Namn</th><th>Distrikt</th></tr><tbody id="users"></tbody></table>
  <p>Förmiddag <input type="text" name="amStartTime" size="5" value="<c:out value='${resourceForm.amStartTime}'/>"/> - <input type="text" name="amEndTime" size="5" value="<c:out value='${resourceForm.amEndTime}'/>"/>
     Eftermiddag <input type="text" name="pmStartTime" size="5" value="<c:out value='${resourceForm.pmStartTime}'/>"/> - <input type="text" name="pmEndTime" size="5" value="<c:out value='${resourceForm.pmEndTime}'/>"/>
     Minuter per tid <input type="text" name="slotTime" size="3" value="<c:out value='${resourceForm.slotTime}'/>"/></p>
  <input type="submit" value="Lägg till"/>
</form>
</c:if>
</c:if>
</body></html>
