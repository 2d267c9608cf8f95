<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- handlingGroupAdministration (HandlingGroupAdministrationAction): all handling groups (handlingGroupAdministrationComposite). --%>
<html><head><title>Handläggargrupper</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Handläggargrupper</h1>
<table border="1">
  <tr><th>Nr</th><th>Namn</th><th></th></tr>
  <c:forEach var="g" items="${handlingGroupAdministrationComposite.handlingGroupVOs}">
    <tr><td><c:out value="${g.handlingGroupId}"/></td>
      <td><a href="handlingGroupAdministration?method=loadHandlingGroup&amp;handlingGroupId=${g.handlingGroupId}"><c:out value="${g.name}"/></a></td>
      <td><a href="handlingGroupAdministration?method=removeHandlingGroup&amp;handlingGroupId=${g.handlingGroupId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>Ny handläggargrupp</h2>
<form method="post" action="handlingGroupAdministration">
  <input type="hidden" name="method" value="createHandlingGroupVO"/>
  <p>Nr: <input type="text" name="handlingGroupId"/> Namn: <input type="text" name="handlingGroupName"/> <input type="submit" value="Lägg till"/></p>
</form>
<h2>Sök handläggare</h2>
<form method="post" action="handlingGroupAdministration">
  <input type="hidden" name="method" value="getHandlerUserVO"/>
  <p>Användarnamn: <input type="text" name="handlerUsername"/> <input type="submit" value="Sök"/></p>
</form>
</body></html>
