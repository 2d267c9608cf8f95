<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Servissäkringar (servisListManagement?method=viewServisFuse / saveServisFuse / deleteServisFuse). --%>
<html><head><title>FOCUS - Servissäkringar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Servissäkringar</h1>
<table border="1">
  <tr><th>Id</th><th>Servissäkring</th><th></th></tr>
  <c:forEach var="row" items="${servisFuseList}">
  <tr><td><c:out value="${row.servisFuseId}"/></td><td><a href="${kss}/servisListManagement?method=viewServisFuse&amp;servisFuseId=${row.servisFuseId}"><c:out value="${row.servisFuseName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteServisFuse&amp;servisFuseId=${row.servisFuseId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveServisFuse"/>
  <input type="hidden" name="servisFuseId" value="<c:out value='${servisFuseData.servisFuseId}'/>"/>
  Servissäkring <input name="servisFuseName" type="text" value="<c:out value='${servisFuseData.servisFuseName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewServisFuse">Ny</a>
</form>
</body></html>
