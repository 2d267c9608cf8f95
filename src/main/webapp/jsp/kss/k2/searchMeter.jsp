<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchMeter: the meters in stock (meterList of CompositeMeterVO, criteria criteriabean); a chosen one goes back to
     doAction with backMethod (addMeterToConf). --%>
<html><head><title>Sök mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök mätare i lager</h1>
<form method="get" action="${doAction}">
  <input type="hidden" name="method" value="${doMethod}">
  Mätarnr <input name="MMeterNo" value="<c:out value='${criteriabean.MMeterNo}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Mätarnr</th><th>Fabrikat</th><th>Funktion</th><th>Status</th></tr>
  <c:forEach var="m" items="${meterList}">
  <c:set var="mb" value="${m.meterBeanData}"/>
  <tr><td><a href="${doAction}?method=${backMethod}&amp;MMeterNo=${mb.MMeterNo}"><c:out value="${mb.MMeterNo}"/></a></td>
      <td><c:out value="${m.meterManufBeanData.mmManufCode} ${m.meterManufBeanData.mmTypeName}"/></td><td><c:out value="${mb.MFunctionId}"/></td><td><c:out value="${mb.MStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="${doAction}?method=showEquipment">Tillbaka</a></p>
</body></html>
