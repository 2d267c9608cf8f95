<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- assigner: the assigners (session assignerCollection) and the one edited (assigner). --%>
<html><head><title>Uppdragsgivare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="adminNav.jspf" %>
<h1>Uppdragsgivare</h1>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Aktiv</th><th>Skapad av</th><th></th></tr>
  <c:forEach var="d" items="${assignerCollection}">
  <tr><td><a href="administration?method=doAssigner&amp;asgId=${d.asgId}"><c:out value="${d.asgId}"/></a></td>
      <td><c:out value="${d.asgName}"/></td><td><c:out value="${d.asgActive}"/></td><td><c:out value="${d.asgCreatedUserId}"/></td>
      <td><a href="administration?method=deleteAssigner&amp;asgId=${d.asgId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>${empty assigner.asgId ? 'Ny uppdragsgivare' : 'Ändra uppdragsgivare'}</h2>
<form method="post" action="administration">
  <input type="hidden" name="method" value="saveAssigner">
  <input type="hidden" name="asgId" value="<c:out value='${assigner.asgId}'/>">
  Namn <input name="asgName" value="<c:out value='${assigner.asgName}'/>">
  Aktiv <input type="checkbox" name="asgActive" value="Y" ${empty assigner or assigner.asgActive == 'Y' ? 'checked' : ''}>
  <button type="submit">Spara</button>
</form>
<p><a href="administration?method=dispatch&amp;dispatchPage=assigner">Ny uppdragsgivare</a></p>
</body></html>
