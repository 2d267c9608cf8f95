<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- fuse: the register Säkringar (fuseList); Aktiv is a check box (saveFuse stores "on" as Y). --%>
<html><head><title>Säkringar</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Säkringar</h1>
<table border="1">
  <tr><th>Säkring</th><th>Beskrivning</th><th>Aktiv</th><th></th></tr>
  <c:forEach var="row" items="${fuseList}">
  <tr><form method="post" action="${kss}/management">
    <td><c:out value="${row.fuFuse}"/><input type="hidden" name="fuFuse" value="<c:out value='${row.fuFuse}'/>"></td>
    <td><input name="fuFuseDesc" value="<c:out value='${row.fuFuseDesc}'/>"></td>
    <td><input type="checkbox" name="fuActive" <c:if test="${row.fuActive == 'Y'}">checked</c:if>></td>
    <td><button type="submit" name="method" value="saveFuse">Spara</button>
        <button type="submit" name="method" value="deleteFuse">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input name="fuFuse" value="<c:out value='${data.fuFuse}'/>"></td><td><input name="fuFuseDesc" value="<c:out value='${data.fuFuseDesc}'/>"></td>
    <td><input type="checkbox" name="fuActive" checked></td>
    <td><button type="submit" name="method" value="saveFuse">Lägg till</button>
        <button type="submit" name="method" value="viewFuse">Sök</button></td>
  </form></tr>
</table>
<p><a href="${kss}/management?method=viewFuse">Visa alla</a></p>
<c:set var="cacheKey" value="FUSE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
