<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- A table to choose from (templateHelper?method=getTableModel&tableSource=HANDLERS&handlingGroupId=...). --%>
<html><head><title>FOCUS - Välj</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Välj</h1>
<table border="1">
  <tr><c:forEach var="name" items="${tableModel.columnNames}"><th><c:out value="${name}"/></th></c:forEach></tr>
  <c:forEach var="row" items="${tableModel.rowDatas}">
    <tr><c:forEach var="cell" items="${row}"><td><c:out value="${cell}"/></td></c:forEach></tr>
  </c:forEach>
</table>
<p><a href="${kss}/templateHelper?method=searchAcsUsers&amp;dispatchPage=acsUserSearch">Sök användare</a></p>
</body></html>
