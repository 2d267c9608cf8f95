<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showReceiverSearchResults: the users found (recipientList); for a mailing list (listId) they
     can be added to it (selectedRecipients). --%>
<html><head><title>Mottagare</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Mottagare</h1>
<c:choose>
<c:when test="${not empty listId}">
<form method="post" action="mailinglist">
  <input type="hidden" name="method" value="addRecipientsToList">
  <input type="hidden" name="listId" value="<c:out value='${listId}'/>">
  <table border="1">
    <tr><th></th><th>Användare</th><th>Namn</th><th>E-post</th></tr>
    <c:forEach var="r" items="${recipientList}">
    <tr><td><input type="checkbox" name="selectedRecipients" value="<c:out value='${r.userName}'/>"></td>
        <td><c:out value="${r.userName}"/></td><td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.email}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Lägg till på listan</button>
</form>
</c:when>
<c:otherwise>
  <table border="1">
    <tr><th>Användare</th><th>Namn</th><th>E-post</th></tr>
    <c:forEach var="r" items="${recipientList}">
    <tr><td><a href="recipient?method=searchRecipient&amp;userName=<c:out value='${r.userName}'/>"><c:out value="${r.userName}"/></a></td>
        <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.email}"/></td></tr>
    </c:forEach>
  </table>
</c:otherwise>
</c:choose>
</body></html>
