<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- connectionComplete: the chosen recipients were added to the list (listId). --%>
<html><head><title>Mottagare tillagda</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Mottagarna är tillagda</h1>
<p><a href="mailinglist?method=showMailingList&amp;listId=${listId}">Tillbaka till listan</a></p>
</body></html>
