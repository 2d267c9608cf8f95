<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- postCode / viewPostCode: the register Postnummer (addressPostCodeList; searchPostCode, savePostCode, deletePostCode). --%>
<html><head><title>Postnummer</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Postnummer</h1>
<table border="1">
  <tr><th>Postnummer</th><th>Postort</th><th></th></tr>
  <c:forEach var="row" items="${addressPostCodeList}">
  <tr><form method="post" action="${kss}/management">
    <td><c:out value="${row.apcPostCode}"/><input type="hidden" name="apcPostCode" value="<c:out value='${row.apcPostCode}'/>"></td>
    <td><input name="apcPostAddress" value="<c:out value='${row.apcPostAddress}'/>"></td>
    <td><button type="submit" name="method" value="savePostCode">Spara</button>
        <button type="submit" name="method" value="deletePostCode">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input name="apcPostCode" value="<c:out value='${data.apcPostCode}'/>"></td><td><input name="apcPostAddress" value="<c:out value='${data.apcPostAddress}'/>"></td>
    <td><button type="submit" name="method" value="savePostCode">Lägg till</button>
        <button type="submit" name="method" value="searchPostCode">Sök</button></td>
  </form></tr>
</table>
</body></html>
