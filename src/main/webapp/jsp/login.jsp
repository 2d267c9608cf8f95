<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Login page of the authentication filter: posts the user and password back to the page asked
     for, together with that request's own parameters (requestParameter, made by the filter). --%>
<html><head><title>FOCUS - Logga in</title></head>
<body>
<h1>FOCUS - Logga in</h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<form method="post" action="<c:out value='${requestURL}'/>">
  ${requestParameter}
  <input type="hidden" name="j_security_check_action" value="j_security_check_action">
  <table>
    <tr><td><label for="j_username">Användarnamn</label></td><td><input type="text" id="j_username" name="j_username" autofocus></td></tr>
    <tr><td><label for="j_password">Lösenord</label></td><td><input type="password" id="j_password" name="j_password"></td></tr>
  </table>
  <button type="submit">Logga in</button>
</form>
</body></html>
