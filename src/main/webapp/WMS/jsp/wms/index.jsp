<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- WMS start page. --%>
<html><head><title>FOCUS - WMS</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>WMS</h1>
<p>Inloggad som <c:out value="${sessionScope['singlesignon.login.username']}"/>.</p>
</body></html>
