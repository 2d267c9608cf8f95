<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The case operations the case builder can connect (casebuild?method=getAllOperations). --%>
<html><head><title>FOCUS - Operationer</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Operationer</h1>
<p><a href="${kss}/casebuild?method=getCaseType">Ärendebyggare</a></p>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Implementation</th></tr>
  <c:forEach var="op" items="${operations}">
    <tr><td><c:out value="${op.caseOperationId}"/></td><td><c:out value="${op.name}"/></td><td><c:out value="${op.implementation}"/></td></tr>
  </c:forEach>
</table>
</body></html>
