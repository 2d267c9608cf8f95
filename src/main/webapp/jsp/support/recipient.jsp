<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showReceiver: one recipient (recipient: a user, or a new recipient with its sign) and the
     mailing lists it is on (subscribedLists); unticking a list and saving takes it off. --%>
<html><head><title>Mottagare</title></head>
<body>
<%@ include file="menu.jspf" %>
<c:set var="r" value="${recipient}"/>
<c:set var="rsign" value="${r.getClass().simpleName == 'RecipientBeanData' ? r.sign : r.userName}"/>
<h1>Mottagare <c:out value="${rsign}"/></h1>
<form method="post" action="recipient">
  <input type="hidden" name="method" value="saveRecipient">
  <input type="hidden" name="userName" value="<c:out value='${rsign}'/>">
  <table>
    <tr><td>Namn</td><td><c:out value="${r.firstName} ${r.lastName}"/></td></tr>
    <tr><td>Företag</td><td><c:out value="${r.company}"/></td></tr>
    <tr><td>E-post</td><td><c:out value="${r.email}"/></td></tr>
  </table>
  <h2>E-postlistor</h2>
  <c:forEach var="l" items="${subscribedLists}">
    <label><input type="checkbox" name="selectedLists" value="${l.listId}" checked> <c:out value="${l.listName}"/></label>
    (<c:forEach var="o" items="${l.listCategories}" varStatus="s"><c:out value="${o.name}"/>${s.last ? '' : ', '}</c:forEach>;
     <c:forEach var="o" items="${l.listApplications}" varStatus="s"><c:out value="${o.name}"/>${s.last ? '' : ', '}</c:forEach>)<br>
  </c:forEach>
  <button type="submit">Spara</button>
</form>
</body></html>
