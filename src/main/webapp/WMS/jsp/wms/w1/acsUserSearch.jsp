<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Search of ACS users (templateHelper?method=searchAcsUsers&dispatchPage=acsUserSearch). --%>
<html><head><title>FOCUS - Sök användare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök användare</h1>
<form method="get" action="${kss}/templateHelper">
  <input type="hidden" name="method" value="searchAcsUsers"/>
  <input type="hidden" name="dispatchPage" value="acsUserSearch"/>
  Signatur <input name="acsUsername" type="text" value="<c:out value='${param.acsUsername}'/>" size="10"/>
  Förnamn <input name="acsFirstname" type="text" value="<c:out value='${param.acsFirstname}'/>" size="10"/>
  Efternamn <input name="acsLastname" type="text" value="<c:out value='${param.acsLastname}'/>" size="10"/>
  <input type="submit" value="Sök"/>
</form>
<table border="1">
  <tr><th>Signatur</th><th>Förnamn</th><th>Efternamn</th></tr>
  <c:forEach var="user" items="${acsUserBeanDataCollection}">
    <tr><td class="user"><c:out value="${user.userName}"/></td><td><c:out value="${user.firstName}"/></td><td><c:out value="${user.lastName}"/></td></tr>
  </c:forEach>
</table>
<h2>Handläggare i handläggargrupp</h2>
<form method="get" action="${kss}/templateHelper">
  <input type="hidden" name="method" value="getTableModel"/>
  <input type="hidden" name="tableSource" value="HANDLERS"/>
  Handläggargrupp (id) <input name="handlingGroupId" type="text" value="6001" size="6"/>
  <input type="submit" value="Visa"/>
</form>
</body></html>
