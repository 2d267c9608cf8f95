<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- keyType: the production key types (session productionKeyTypeCollection) and the one edited (keyType). --%>
<html><head><title>Nyckeltyper</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="adminNav.jspf" %>
<h1>Nyckeltyper</h1>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Aktiv</th><th>Antal nycklar</th><th>Tillgängliga</th><th>Information</th><th></th></tr>
  <c:forEach var="d" items="${productionKeyTypeCollection}">
  <tr><td><a href="administration?method=doProductionKeyType&amp;pktId=${d.pktId}"><c:out value="${d.pktId}"/></a></td>
      <td><c:out value="${d.pktName}"/></td><td><c:out value="${d.pktActive}"/></td>
      <td><c:out value="${d.keyCount}"/></td><td><c:out value="${d.availableKeyCount}"/></td><td><c:out value="${d.information}"/></td>
      <td><a href="administration?method=deleteProductionKeyType&amp;pktId=${d.pktId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>${empty keyType.pktId ? 'Ny nyckeltyp' : 'Ändra nyckeltyp'}</h2>
<form method="post" action="administration">
  <input type="hidden" name="method" value="saveProductionKeyType">
  <input type="hidden" name="pktId" value="<c:out value='${keyType.pktId}'/>">
  Namn <input name="pktName" value="<c:out value='${keyType.pktName}'/>">
  Aktiv <input type="checkbox" name="pktActive" value="Y" ${empty keyType or keyType.pktActive == 'Y' ? 'checked' : ''}>
  Antal nycklar <input name="keyCount" value="<c:out value='${keyType.keyCount}'/>">
  Tillgängliga <input name="availableKeyCount" value="<c:out value='${keyType.availableKeyCount}'/>">
  Information <input name="information" value="<c:out value='${keyType.information}'/>">
  <button type="submit">Spara</button>
</form>
<p><a href="administration?method=dispatch&amp;dispatchPage=keyType">Ny nyckeltyp</a></p>
<form method="post" action="administration">
  <input type="hidden" name="method" value="searchProductionKeyType">
  Sök namn <input name="pktName"> <button type="submit">Sök</button>
</form>
</body></html>
