<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- pomax_errors_excel: the installations Pomax asked to handle by hand (POMAX_MANUELL_HANTERING:
     tsTransactionId is the installation, focusErrorMessage the error). --%>
<html><head><title>Pomax manuell hantering</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Pomax: manuell hantering</h1>
<table border="1">
  <tr><th>Anläggning</th><th>Fel från Pomax</th></tr>
  <c:forEach var="e" items="${POMAX_MANUELL_HANTERING}"><tr><td><c:out value="${e.tsTransactionId}"/></td><td><c:out value="${e.focusErrorMessage}"/></td></tr></c:forEach>
</table>
<p><a href="batch?method=pomaxTransactions&amp;programs=3">Export till Pomax</a></p>
</body></html>
