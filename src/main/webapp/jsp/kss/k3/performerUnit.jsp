<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- performerUnit: the performer units (performerUnitList, as list box entries: id and name); the
     units of the list boxes are the cached PERFORMER_UNIT_LIST. --%>
<html><head><title>Utförarenheter</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Utförarenheter</h1>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Beskrivning</th><th></th></tr>
  <c:forEach var="u" items="${performerUnitList}">
  <tr><form method="post" action="${kss}/management"><input type="hidden" name="performerUnitId" value="${u.id}">
    <td>${u.id}</td><td><input name="name" value="<c:out value='${u.name}'/>"></td><td><input name="description"></td>
    <td><button type="submit" name="method" value="savePerformerUnit">Spara</button>
      <button type="submit" name="method" value="deletePerformerUnit">Ta bort</button></td></form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management"><input type="hidden" name="performerUnitId" value="">
    <td></td><td><input name="name"></td><td><input name="description"></td>
    <td><button type="submit" name="method" value="savePerformerUnit">Lägg till</button></td></form></tr>
</table>
<c:set var="cacheKey" value="PERFORMER_UNIT_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
