<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: System (servisListManagement?method=viewSystem / saveSystem / deleteSystem). --%>
<html><head><title>FOCUS - System</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>System</h1>
<table border="1">
  <tr><th>Id</th><th>System</th><th></th></tr>
  <c:forEach var="row" items="${systemList}">
  <tr><td><c:out value="${row.systemId}"/></td><td><a href="${kss}/servisListManagement?method=viewSystem&amp;systemId=${row.systemId}"><c:out value="${row.systemName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteSystem&amp;systemId=${row.systemId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveSystem"/>
  <input type="hidden" name="systemId" value="<c:out value='${systemData.systemId}'/>"/>
  System <input name="systemName" type="text" value="<c:out value='${systemData.systemName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewSystem">Ny</a>
</form>
</body></html>
