<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis list: Antal kablar (servisListManagement?method=viewNumberOfCables / saveNumberOfCables / deleteNumberOfCables). --%>
<html><head><title>FOCUS - Antal kablar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/servisMenu.jspf" %>
<h1>Antal kablar</h1>
<table border="1">
  <tr><th>Id</th><th>Antal kablar</th><th></th></tr>
  <c:forEach var="row" items="${numberOfCablesList}">
  <tr><td><c:out value="${row.numberOfCablesId}"/></td><td><a href="${kss}/servisListManagement?method=viewNumberOfCables&amp;numberOfCablesId=${row.numberOfCablesId}"><c:out value="${row.numberOfCablesName}"/></a></td>
      <td><a href="${kss}/servisListManagement?method=deleteNumberOfCables&amp;numberOfCablesId=${row.numberOfCablesId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/servisListManagement">
  <input type="hidden" name="method" value="saveNumberOfCables"/>
  <input type="hidden" name="numberOfCablesId" value="<c:out value='${numberOfCablesData.numberOfCablesId}'/>"/>
  Antal kablar <input name="numberOfCablesName" type="text" value="<c:out value='${numberOfCablesData.numberOfCablesName}'/>"/>
  <input type="submit" value="Spara"/>
  <a href="${kss}/servisListManagement?method=viewNumberOfCables">Ny</a>
</form>
</body></html>
