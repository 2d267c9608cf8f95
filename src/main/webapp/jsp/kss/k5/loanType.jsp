<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- loanType: the production loan types (session productionLoanTypeCollection) and the one edited (loanType). --%>
<html><head><title>Låntyper</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="adminNav.jspf" %>
<h1>Låntyper</h1>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Aktiv</th><th></th></tr>
  <c:forEach var="d" items="${productionLoanTypeCollection}">
  <tr><td><a href="administration?method=doProductionLoanType&amp;pltId=${d.pltId}"><c:out value="${d.pltId}"/></a></td>
      <td><c:out value="${d.pltName}"/></td><td><c:out value="${d.pltActive}"/></td>
      <td><a href="administration?method=deleteProductionLoanType&amp;pltId=${d.pltId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>${empty loanType.pltId ? 'Ny låntyp' : 'Ändra låntyp'}</h2>
<form method="post" action="administration">
  <input type="hidden" name="method" value="saveProductionLoanType">
  <input type="hidden" name="pltId" value="<c:out value='${loanType.pltId}'/>">
  Namn <input name="pltName" value="<c:out value='${loanType.pltName}'/>">
  Aktiv <input type="checkbox" name="pltActive" value="Y" ${empty loanType or loanType.pltActive == 'Y' ? 'checked' : ''}>
  <button type="submit">Spara</button>
</form>
<p><a href="administration?method=dispatch&amp;dispatchPage=loanType">Ny låntyp</a></p>
</body></html>
