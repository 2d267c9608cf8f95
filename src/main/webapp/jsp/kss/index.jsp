<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- KSS start page (forwards index and focus_index of the KSS front controller /KSS/index). --%>
<html><head><title>FOCUS - KSS</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>KSS</h1>
<p>Inloggad som <c:out value="${pageContext.request.remoteUser}"/>.</p>
</body></html>
