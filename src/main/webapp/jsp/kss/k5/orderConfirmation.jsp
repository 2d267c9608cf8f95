<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- order_confirmation: the saved order (ordId). --%>
<html><head><title>Beställning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="orderNav.jspf" %>
<h1>Beställning <c:out value="${ordId}"/> är sparad</h1>
<p><a href="order?method=getOrder&amp;ordId=${ordId}">Visa beställningen</a></p>
</body></html>
