<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchReceiver: search for recipients (users), either to add to a mailing list (listId) or
     to look at one (searchType = rcptSearch). --%>
<html><head><title>Sök mottagare</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Sök mottagare</h1>
<form method="post" action="recipient">
  <input type="hidden" name="method" value="searchRecipients">
  <c:choose>
    <c:when test="${not empty listId}"><input type="hidden" name="listId" value="<c:out value='${listId}'/>"></c:when>
    <c:otherwise><input type="hidden" name="searchType" value="rcptSearch"></c:otherwise>
  </c:choose>
  <table>
    <tr><td>Användarnamn</td><td><input name="userName"></td></tr>
    <tr><td>Förnamn</td><td><input name="firstName"></td></tr>
    <tr><td>Efternamn</td><td><input name="lastName"></td></tr>
    <tr><td>Företag</td><td><input name="company"></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
</body></html>
