<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- globalErrorPage: the actions put the error under javax.servlet.jsp.jspException. --%>
<html><head><title>FOCUS - Fel</title></head>
<body>
<p><a href="${pageContext.request.contextPath}/KSS/index">KSS</a> | <a href="${pageContext.request.contextPath}/WMS/jsp/wms/index.jsp">WMS</a> | <a href="${pageContext.request.contextPath}/Support/support?method=supportMenu">Support</a></p>
<h1>Ett fel uppstod</h1>
<c:set var="err" value="${requestScope['javax.servlet.jsp.jspException']}"/>
<p><c:out value="${err.message}"/></p>
<c:if test="${err['class'].simpleName == 'ValidationException'}"><ul><c:forEach var="v" items="${err.errors}"><li><c:out value="${v.attributeName}"/>: <c:out value="${v.errorDescription}"/></li></c:forEach></ul></c:if>
<c:if test="${not empty exception}"><p><c:out value="${exception.message}"/></p></c:if>
<c:if test="${not empty err.cause}"><p><c:out value="${err.cause}"/></p></c:if>
<c:if test="${not empty supportErrMsgBack}"><p><a href="<c:out value='${supportErrMsgBack}'/>">Tillbaka</a></p></c:if>
</body></html>
