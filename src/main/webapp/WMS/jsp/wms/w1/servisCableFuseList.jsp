<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Servis kabelsäkringar (servisListManagement?method=viewServisCableFuse / saveServisCableFuse / deleteServisCableFuse). --%>
<html><head><title>FOCUS - Servis kabelsäkringar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Servis kabelsäkringar</h1>
<table border="1">
  <tr><th>Id</th><th>Kabelsäkring</th><th></th></tr>
  <c:forEach var="row" items="${servisCableFuseList}">
  <tr><td><c:out value="${row.servisCableFuseId}"/></td><td><a href="${kss}/servisListManagement?method=viewServisCableFuse&amp;servisCableFuseId=${row.servisCableFuseId}"><c:out value="${row.servisCableFuseName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteServisCableFuse&amp;servisCableFuseId=${row.servisCableFuseId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveServisCableFuse"/>
  <input type="hidden" name="servisCableFuseId" value="<c:out value='${servisCableFuseData.servisCableFuseId}'/>"/>
  Kabelsäkring <input name="servisCableFuseName" type="text" value="<c:out value='${servisCableFuseData.servisCableFuseName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewServisCableFuse">Ny</a>
</form>
</body></html>
