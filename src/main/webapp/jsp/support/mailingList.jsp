<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showList: one mailing list (mldata), the categories and applications it is for (selCatList,
     selAppList, with the others in catList, appList) and its recipients (recipientlist). --%>
<html><head><title>E-postlista</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>E-postlista <c:out value="${mldata.listName}"/></h1>
<form method="post" action="mailinglist">
  <input type="hidden" name="listId" value="<c:out value='${mldata.listId}'/>">
  <table>
    <tr><td>Namn</td><td><input name="listName" value="<c:out value='${mldata.listName}'/>"></td></tr>
    <tr><td>Beskrivning</td><td><input name="listDescription" size="60" value="<c:out value='${mldata.listDescription}'/>"></td></tr>
    <tr><td>Kategorier</td><td><select name="selectgroup2" multiple size="4">
      <c:forEach var="o" items="${selCatList}"><option value="${o.id}" selected><c:out value="${o.name}"/></option></c:forEach>
      <c:forEach var="o" items="${catList}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
    <tr><td>Applikationer</td><td><select name="selectapplication2" multiple size="4">
      <c:forEach var="o" items="${selAppList}"><option value="${o.id}" selected><c:out value="${o.name}"/></option></c:forEach>
      <c:forEach var="o" items="${appList}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
  </table>
  <c:choose>
    <c:when test="${empty mldata.listId}">
      <button type="submit" name="method" value="newMailingList">Skapa</button>
    </c:when>
    <c:otherwise>
      <button type="submit" name="method" value="saveMailingList">Spara</button>
      <button type="submit" name="method" value="removeMailingList">Ta bort</button>
    </c:otherwise>
  </c:choose>
</form>
<c:if test="${not empty mldata.listId}">
<h2>Mottagare</h2>
<form method="post" action="mailinglist">
  <input type="hidden" name="method" value="deleteRecipientsFromList">
  <input type="hidden" name="listId" value="<c:out value='${mldata.listId}'/>">
  <table border="1">
    <tr><th></th><th>Användare</th><th>Namn</th><th>E-post</th></tr>
    <c:forEach var="r" items="${recipientlist}">
    <tr><td><input type="checkbox" name="userNames" value="<c:out value='${r.userName}'/>"></td>
        <td><c:out value="${r.userName}"/></td><td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.email}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Ta bort valda mottagare</button>
</form>
<p><a href="mailinglist?method=connectReceiver&amp;listId=${mldata.listId}">Lägg till mottagare</a></p>
</c:if>
</body></html>
