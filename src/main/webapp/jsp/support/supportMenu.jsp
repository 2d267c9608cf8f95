<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportmenu_success: supportbean holds the signed-in user's sign, e-mail and telephone. --%>
<html><head><title>Support</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Support</h1>
<p>Inloggad som <c:out value="${supportbean.sign}"/>
  (<c:out value="${supportbean.email}"/>, <c:out value="${supportbean.telephone}"/>)</p>
<c:if test="${not empty supportbean.superUserName}"><p>Supportansvarig: <c:out value="${supportbean.superUserName}"/></p></c:if>
<ul>
  <li><a href="support?method=supportErrorForm">Anmäl ett fel</a></li>
  <li><a href="support?method=supportList">Sök ärenden</a></li>
  <li><a href="mailinglist?method=showAllMailingLists">E-postlistor</a></li>
</ul>
</body></html>
