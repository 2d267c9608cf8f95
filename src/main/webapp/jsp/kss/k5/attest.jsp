<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- attest: the attesters (session attestCollection) and the one edited (attest). --%>
<html><head><title>Attestanter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="adminNav.jspf" %>
<h1>Attestanter</h1>
<table border="1">
  <tr><th>Id</th><th>Förnamn</th><th>Efternamn</th><th>Mobil</th><th>Telefon</th><th>Avdelning</th><th>Behörig från</th><th>Behörig till</th><th></th></tr>
  <c:forEach var="d" items="${attestCollection}">
  <tr><td><a href="administration?method=doAttest&amp;attId=${d.attId}"><c:out value="${d.attId}"/></a></td>
      <td><c:out value="${d.attFirstName}"/></td><td><c:out value="${d.attLastName}"/></td>
      <td><c:out value="${d.attMobile}"/></td><td><c:out value="${d.attPhone}"/></td><td><c:out value="${d.attDepartment}"/></td>
      <td><c:out value="${d.attAuthGrantDate}"/></td><td><c:out value="${d.attAuthEndDate}"/></td>
      <td><a href="administration?method=deleteAttest&amp;attId=${d.attId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>${empty attest.attId ? 'Ny attestant' : 'Ändra attestant'}</h2>
<form method="post" action="administration">
  <input type="hidden" name="method" value="saveAttest">
  <input type="hidden" name="attId" value="<c:out value='${attest.attId}'/>">
  Förnamn <input name="attFirstName" value="<c:out value='${attest.attFirstName}'/>">
  Efternamn <input name="attLastName" value="<c:out value='${attest.attLastName}'/>">
  Mobil <input name="attMobile" value="<c:out value='${attest.attMobile}'/>">
  Telefon <input name="attPhone" value="<c:out value='${attest.attPhone}'/>">
  Avdelning <input name="attDepartment" value="<c:out value='${attest.attDepartment}'/>"><br>
  Behörig från <input name="attAuthGrantDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${attest.attAuthGrantDate}'/>">
  Behörig till <input name="attAuthEndDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${attest.attAuthEndDate}'/>">
  <button type="submit">Spara</button>
</form>
<p><a href="administration?method=dispatch&amp;dispatchPage=attest">Ny attestant</a></p>
</body></html>
