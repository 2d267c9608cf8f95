<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- sessionUserInfo: the user of a session (currentUser). --%>
<html><head><title>Användare</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Användare <c:out value="${currentUser.userName}"/></h1>
<table>
  <tr><td>Namn</td><td><c:out value="${currentUser.firstName} ${currentUser.lastName}"/></td></tr>
  <tr><td>E-post</td><td><c:out value="${currentUser.email}"/></td></tr>
  <tr><td>Telefon</td><td><c:out value="${currentUser.workPhone}"/></td></tr>
  <tr><td>Mobil</td><td><c:out value="${currentUser.cellPhone}"/></td></tr>
  <tr><td>Företag</td><td><c:out value="${currentUser.company}"/></td></tr>
</table>
<p><a href="${kss}/applicationManagement?method=viewsessionmanager">Sessioner</a></p>
</body></html>
