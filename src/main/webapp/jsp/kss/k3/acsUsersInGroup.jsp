<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- acsUsersInGroup: the users of a group (allUsersInGroup) among all users (allUsers). --%>
<html><head><title>Användare i grupp</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="acsMenu.jspf" %>
<h1>Användare i gruppen <c:out value="${params.groupName}"/></h1>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="method" value="storeAcsUsersInGroup">
  <input type="hidden" name="groupId" value="${params.groupId}">
  <c:forEach var="u" items="${allUsers}"><c:set var="on" value="false"/>
    <c:forEach var="m" items="${allUsersInGroup}"><c:if test="${m.userId == u.userId}"><c:set var="on" value="true"/></c:if></c:forEach>
    <label><input type="checkbox" name="seluserid" value="${u.userId}" <c:if test="${on}">checked</c:if>> <c:out value="${u.userName} (${u.firstName} ${u.lastName})"/></label><br>
  </c:forEach>
  <button type="submit">Spara</button>
</form>
</body></html>
