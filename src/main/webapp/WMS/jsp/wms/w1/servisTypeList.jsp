<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Servistyper (servisListManagement?method=viewServisType / saveServisType / deleteServisType). --%>
<html><head><title>FOCUS - Servistyper</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Servistyper</h1>
<table border="1">
  <tr><th>Id</th><th>Servistyp</th><th></th></tr>
  <c:forEach var="row" items="${servisTypeList}">
  <tr><td><c:out value="${row.servisTypeId}"/></td><td><a href="${kss}/servisListManagement?method=viewServisType&amp;servisTypeId=${row.servisTypeId}"><c:out value="${row.servisTypeName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteServisType&amp;servisTypeId=${row.servisTypeId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveServisType"/>
  <input type="hidden" name="servisTypeId" value="<c:out value='${servisTypeData.servisTypeId}'/>"/>
  Servistyp <input name="servisTypeName" type="text" value="<c:out value='${servisTypeData.servisTypeName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewServisType">Ny</a>
</form>
</body></html>
