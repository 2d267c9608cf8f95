<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showAllLists: the mailing lists (mailingLists), all or those searched for. --%>
<html><head><title>E-postlistor</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>E-postlistor</h1>
<form method="post" action="mailinglist">
  <input type="hidden" name="method" value="searchMailingLists">
  Namn <input name="listName"> Beskrivning <input name="listDescription">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Namn</th><th>Beskrivning</th></tr>
  <c:forEach var="l" items="${mailingLists}">
  <tr><td><a href="mailinglist?method=showMailingList&amp;listId=${l.listId}"><c:out value="${l.listName}"/></a></td>
      <td><c:out value="${l.listDescription}"/></td></tr>
  </c:forEach>
</table>
<p><a href="mailinglist?method=prepareMailingListView">Ny e-postlista</a></p>
</body></html>
