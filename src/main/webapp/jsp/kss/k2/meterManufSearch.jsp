<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchMeterManuf: the meter makes (meterManufList of MeterManufBeanData, criteria mmfbean); Välj takes one to the
     meter kept in the session (compositeMVO) with addMeterManufToMeter&mmManufId=... --%>
<html><head><title>Elmätarfabrikat</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Elmätarfabrikat</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchMeterManuf">
  Reg.kod <input name="mmManufId" value="<c:out value='${mmfbean.mmManufId}'/>">
  Fabrikatkod <input name="mmManufCode" value="<c:out value='${mmfbean.mmManufCode}'/>">
  Typ <input name="mmTypeName" value="<c:out value='${mmfbean.mmTypeName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Reg.kod</th><th>Fabrikatkod</th><th>Typ</th><th>Faser</th><th></th></tr>
  <c:forEach var="m" items="${meterManufList}">
  <tr><td><c:out value="${m.mmManufId}"/></td><td><c:out value="${m.mmManufCode}"/></td><td><c:out value="${m.mmTypeName}"/></td>
      <td><c:out value="${m.mmPhaseNo}"/></td>
      <td><a href="equipment?method=addMeterManufToMeter&amp;mmManufId=<c:out value='${m.mmManufId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=meter">Tillbaka till mätaren</a></p>
</body></html>
