<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- globalErrorPage: the actions put the error under javax.servlet.jsp.jspException. --%>
<html><head><title>FOCUS - Fel</title></head>
<body>
<%@ include file="/jsp/support/menu.jspf" %>
<h1>Ett fel uppstod</h1>
<c:set var="err" value="${requestScope['javax.servlet.jsp.jspException']}"/>
<p><c:out value="${err.message}"/></p>
<c:if test="${not empty err.cause}"><p><c:out value="${err.cause}"/></p></c:if>
<c:if test="${not empty supportErrMsgBack}"><p><a href="<c:out value='${supportErrMsgBack}'/>">Tillbaka</a></p></c:if>
</body></html>
