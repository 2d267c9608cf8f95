<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Login page of the WMS sign-in (LoginFilter redirects here): posts the user and password to the
     page first asked for (session singlesignon.forward-url), else to the WMS start page. On a first
     login (wms.authentication.firstLoginEnabled) the user chooses a password, given twice. --%>
<html><head><title>WMS - Logga in</title></head>
<body>
<h1>WMS - Logga in</h1>
<c:if test="${not empty param.errormessage}"><p style="color:red">Felaktigt användarnamn eller lösenord (<c:out value="${param.errormessage}"/>).</p></c:if>
<c:set var="target" value="${empty sessionScope['singlesignon.forward-url'] ? pageContext.request.contextPath.concat('/WMS/jsp/wms/index.jsp') : sessionScope['singlesignon.forward-url']}"/>
<form method="post" action="<c:out value='${target}'/>">
  <table>
    <tr><td><label for="j_username">Användarnamn</label></td><td><input type="text" id="j_username" name="j_username" value="<c:out value='${param.j_username}'/>" autofocus></td></tr>
    <tr><td><label for="j_password">${param.firstLogin == 'true' ? 'Nytt lösenord' : 'Lösenord'}</label></td><td><input type="password" id="j_password" name="j_password"></td></tr>
    <c:if test="${param.firstLogin == 'true'}">
      <tr><td><label for="newPassword1">Upprepa lösenordet</label></td><td><input type="password" id="newPassword1" name="newPassword1"></td></tr>
    </c:if>
  </table>
  <button type="submit">Logga in</button>
</form>
</body></html>
