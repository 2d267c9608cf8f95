<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- error_report_print_result: how many error reports were sent to the printer (numOfReports) and when. --%>
<html><head><title>Utskrift av felanmälningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="errorNav.jspf" %>
<h1>Utskrift av felanmälningar</h1>
<c:if test="${not empty numOfReports}"><p><c:out value="${numOfReports}"/> felanmälningar skickade till skrivaren <c:out value="${printDate}"/>.</p></c:if>
</body></html>
