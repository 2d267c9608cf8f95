<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- followUpRollOutStatus (PlanRollOutAction.followUpRollOutStatus): the planned sub cases (reason 72) of the AMM areas per region
     and area counted by their roll-out state (misc info 24); clearSearch=true empties the list. Criteria and list are kept in the
     session (searchCriteriafollowUpRollOutStatus, resultListfollowUpRollOutStatus). --%>
<html><head><title>Uppföljning av utrullningsstatus</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Uppföljning av utrullningsstatus</h1>
<c:set var="sc" value="${sessionScope.searchCriteriafollowUpRollOutStatus}"/>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="followUpRollOutStatus"/>
  <p>Region: <input type="text" name="ammRegion" value="<c:out value='${sc.ammRegion}'/>"/>
     AMM-område (namn, med region): <input type="text" name="ammAreas" value="<c:out value='${sc.ammAreas}'/>"/>
     <input type="submit" value="Sök"/></p>
</form>
<p><a href="planRollOut?method=followUpRollOutStatus&amp;clearSearch=true">Töm</a></p>
<table border="1">
  <tr><th>Region</th><th>AMM-område</th><th>Planerade</th><th>A1</th><th>C</th><th>D1</th><th>D2</th><th>Klart</th></tr>
  <c:forEach var="r" items="${sessionScope.resultListfollowUpRollOutStatus}">
    <tr><td><c:out value="${r.ammRegion}"/></td><td><c:out value="${r.ammArea}"/></td><td><c:out value="${r.totalPlanned}"/></td>
      <td><c:out value="${r.statusA1}"/></td><td><c:out value="${r.statusC}"/></td><td><c:out value="${r.statusD1}"/></td><td><c:out value="${r.statusD2}"/></td>
      <td><c:out value="${r.completed}"/></td></tr>
  </c:forEach>
</table>
</body></html>
