<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Kabelareor (servisListManagement?method=viewCableArea / saveCableArea / deleteCableArea). --%>
<html><head><title>FOCUS - Kabelareor</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Kabelareor</h1>
<table border="1">
  <tr><th>Id</th><th>Kabelarea</th><th></th><th>Kabeltyp</th></tr>
  <c:forEach var="row" items="${cableAreaList}">
  <tr><td><c:out value="${row.cableAreaId}"/></td><td><a href="${kss}/servisListManagement?method=viewCableArea&amp;cableAreaId=${row.cableAreaId}"><c:out value="${row.cableArea}"/></a></td>
      <td><c:url var="del" value="/KSS/servisListManagement"><c:param name="method" value="deleteCableArea"/><c:param name="cableAreaId" value="${row.cableAreaId}"/><c:param name="cableTypeId" value="${row.cableTypeId}"/><c:param name="cableArea" value="${row.cableArea}"/></c:url><a href="${del}">Ta bort</a></td><td><c:out value="${row.cableTypeId}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveCableArea"/>
  <input type="hidden" name="cableAreaId" value="<c:out value='${cableAreaData.cableAreaId}'/>"/>
  Kabelarea <input name="cableArea" type="text" value="<c:out value='${cableAreaData.cableArea}'/>"/>
  Kabeltyp (id) <input name="cableTypeId" type="text" value="<c:out value='${cableAreaData.cableTypeId}'/>" size="6"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewCableArea">Ny</a>
</form>
</body></html>
