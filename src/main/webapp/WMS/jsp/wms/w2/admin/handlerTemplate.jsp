<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- handlerTemplate (getHandlerUserVO of the handling group and case district administrations): the handler found (handlerVO or caseDistrictHandlerVO). --%>
<html><head><title>Handläggare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Handläggare</h1>
<c:set var="h" value="${not empty handlerVO ? handlerVO : caseDistrictHandlerVO}"/>
<table border="1">
  <tr><th>Användar-id</th><td><span id="userId"><c:out value="${h.userId}"/></span></td></tr>
  <tr><th>Användarnamn</th><td><c:out value="${h.username}"/></td></tr>
  <tr><th>Namn</th><td><c:out value="${h.firstname} ${h.lastname}"/></td></tr>
</table>
<p><a href="javascript:history.back()">Tillbaka</a></p>
</body></html>
