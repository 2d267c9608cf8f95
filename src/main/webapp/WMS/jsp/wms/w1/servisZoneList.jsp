<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: servis zones (servisListManagement?method=viewServisZone), listed only. --%>
<html><head><title>FOCUS - Serviszoner</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Serviszoner</h1>
<table border="1">
  <tr><th>Id</th><th>Zon</th></tr>
  <c:forEach var="row" items="${servisZoneList}">
  <tr><td><c:out value="${row.servisZoneId}"/></td><td><c:out value="${row.servisZoneName}"/></td></tr>
  </c:forEach>
</table>
</body></html>
