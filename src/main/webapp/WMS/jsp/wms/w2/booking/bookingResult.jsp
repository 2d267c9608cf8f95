<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- showBookingResult (BookingInfoAction.showBookingResult, saveBookingResult): the booked installations of a batch (resultList);
     moveIds "installation:installation;..." swaps the booked times of two installations (doInstallationMove). --%>
<html><head><title>Bokningsresultat</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %><%@ include file="../dropEmpty.jspf" %>
<h1>Bokningsresultat</h1>
<p>Batch <c:out value="${sessionScope.case_id_transf}"/>: <a href="bookingInfo?method=showBooking&amp;caseId=${sessionScope.case_id_transf}">Tillbaka till bokningen</a></p>
<table border="1">
  <tr><th>Ärende</th><th>Anläggning</th><th>Kund</th><th>Utförare</th><th>Från</th><th>Till</th><th></th></tr>
  <c:forEach var="r" items="${resultList}">
    <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installation.IInstallationId}"/></td>
      <td><c:out value="${r.customer.customerBeanData.CCustomerId}"/></td>
      <td><c:out value="${r.performer.userName}"/></td><td><fmt:formatDate value="${r.startDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${r.endDate}" pattern="yyyy-MM-dd HH:mm"/></td>
      <td><a href="bookingContact?method=showCaseOverview&amp;caseId=${r.caseId}">Visa</a></td></tr>
  </c:forEach>
</table>
<c:if test="${empty resultList}"><p>Inga bokade anläggningar.</p></c:if>
<form method="post" action="bookingInfo" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="saveBookingResult"/>
  <input type="hidden" name="caseId" value="<c:out value='${sessionScope.case_id_transf}'/>"/>
  Byt tider mellan anläggningar (anläggning:anläggning;...): <input type="text" class="add" name="moveIds"/> <input type="submit" value="Spara"/>
</form>
</body></html>
