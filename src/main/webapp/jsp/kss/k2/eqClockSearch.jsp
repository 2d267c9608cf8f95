<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- equipinstallation?method=searchClock: the clocks found (clockList, criteria criteriabean) for a meter's configuration
     (MMeterNo, newEquip); a chosen one goes to addClockToConf. --%>
<html><head><title>Sök ur</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök ur</h1>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="searchClock">
  <input type="hidden" name="MMeterNo" value="<c:out value='${MMeterNo}'/>"><input type="hidden" name="newEquip" value="<c:out value='${newEquip}'/>">
  Ur-id <input name="clClockId" value="<c:out value='${criteriabean.clClockId}'/>">
  Status <input name="clStatus" size="8" value="<c:out value='${criteriabean.clStatus}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Ur-id</th><th>Fabrikat</th><th>Funktion</th><th>Status</th></tr>
  <c:forEach var="k" items="${clockList}">
  <tr><td><a href="equipinstallation?method=addClockToConf&amp;clClockId=<c:out value='${k.clClockId}'/>&amp;MMeterNo=<c:out value='${MMeterNo}'/>&amp;newEquip=<c:out value='${newEquip}'/>"><c:out value="${k.clClockId}"/></a></td>
      <td><c:out value="${k.clManufId}"/></td><td><c:out value="${k.clFunctionId}"/></td><td><c:out value="${k.clStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="equipinstallation?method=showEquipment&amp;searchMeterNo=<c:out value='${MMeterNo}'/>">Tillbaka</a></p>
</body></html>
