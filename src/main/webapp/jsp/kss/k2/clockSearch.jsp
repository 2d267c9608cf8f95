<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchClock of the clock register (equipment?method=searchClock; showpage=true: the empty search): the clocks
     found (clockList of ClockBeanData, criteria criteriabean), each opened with equipment?method=viewClock. --%>
<html><head><title>Urregister</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Urregister</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchClock">
  Ur-id <input name="clClockId" value="<c:out value='${criteriabean.clClockId}'/>">
  Funktion <input name="clFunctionId" size="5" value="<c:out value='${criteriabean.clFunctionId}'/>">
  Status <input name="clStatus" size="8" value="<c:out value='${criteriabean.clStatus}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Ur-id</th><th>Fabriksnr</th><th>Fabrikat</th><th>Funktion</th><th>Status</th></tr>
  <c:forEach var="k" items="${clockList}">
  <tr><td><a href="equipment?method=viewClock&amp;clClockId=<c:out value='${k.clClockId}'/>"><c:out value="${k.clClockId}"/></a></td>
      <td><c:out value="${k.clFactoryId}"/></td><td><c:out value="${k.clManufId}"/></td><td><c:out value="${k.clFunctionId}"/></td><td><c:out value="${k.clStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=clockForm&amp;newSession=true">Nytt ur</a></p>
</body></html>
