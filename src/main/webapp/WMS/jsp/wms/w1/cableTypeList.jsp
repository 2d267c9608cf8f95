<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Kabeltyper (servisListManagement?method=viewCableType / saveCableType / deleteCableType). --%>
<html><head><title>FOCUS - Kabeltyper</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Kabeltyper</h1>
<table border="1">
  <tr><th>Id</th><th>Kabeltyp</th><th></th></tr>
  <c:forEach var="row" items="${cableTypeList}">
  <tr><td><c:out value="${row.cableTypeId}"/></td><td><a href="${kss}/servisListManagement?method=viewCableType&amp;cableTypeId=${row.cableTypeId}"><c:out value="${row.cableTypeName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteCableType&amp;cableTypeId=${row.cableTypeId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveCableType"/>
  <input type="hidden" name="cableTypeId" value="<c:out value='${cableTypeData.cableTypeId}'/>"/>
  Kabeltyp <input name="cableTypeName" type="text" value="<c:out value='${cableTypeData.cableTypeName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewCableType">Ny</a>
</form>
</body></html>
