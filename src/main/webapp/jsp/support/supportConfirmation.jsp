<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showSuccessConfirmation: the errand just registered (supportbean, documentbean). --%>
<html><head><title>Felanmälan registrerad</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:if test="${not empty supportbean.supportId}">
<h1>Felanmälan registrerad</h1>
<p>Ärendenummer: <span id="supportId"><c:out value="${supportbean.supportId}"/></span></p>
<c:if test="${not empty documentbean}"><p>Bifogat dokument: <c:out value="${documentbean.linkName}"/></p></c:if>
<p><a href="support?method=supportHelpdeskForm&amp;supportId=${supportbean.supportId}">Visa ärendet</a></p>
</c:if>
</body></html>
