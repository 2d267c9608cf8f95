<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower_result: search borrowers (searchBorrower); the hits are session searchBorrowerVO.borrowers. --%>
<html><head><title>Låntagare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<h1>Sök låntagare</h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="searchBorrower">
  Personnr <input name="personalNo"> Förnamn <input name="firstname"> Efternamn <input name="lastname">
  Företag <input name="companyName"> Nyckelnr <input name="ckeKeyNumber"><br>
  <select name="customerOrProduction"><option value="1">Alla</option><option value="2">Kundnycklar</option><option value="3">Driftnycklar</option></select>
  Alla kontakter <input type="checkbox" name="allContacts" value="Y">
  Försenade lån <input type="checkbox" name="withExceedDate" value="Y">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Personnr</th><th>Namn</th><th>Företag</th><th>Uppdragsgivare</th><th>Behörig till</th><th>Aktiv</th></tr>
  <c:forEach var="b" items="${sessionScope.searchBorrowerVO.borrowers}">
  <tr><td><a href="loan?method=getBorrower&amp;borId=${b.id}"><c:out value="${b.personalNo}"/></a></td>
      <td><c:out value="${b.firstname} ${b.lastname}"/></td><td><c:out value="${b.companyName}"/></td>
      <td><c:out value="${b.assignerName}"/></td><td><c:out value="${b.authEndDate}"/></td><td><c:out value="${b.active}"/></td></tr>
  </c:forEach>
</table>
</body></html>
