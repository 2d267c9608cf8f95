<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- lending_in_multi and lending_in_multi_result: return many customer keys at once, one key a line
     (key number with the bunch letter last, e.g. V101A); giveBackCustomerLoanMulti ends their loans and
     lists each key with its borrower or why it was not returned (resultVect). --%>
<html><head><title>Återlämna flera nycklar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<h1>Återlämna flera nycklar</h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="giveBackCustomerLoanMulti">
  Nycklar (en per rad)<br><textarea name="keyNumbers" rows="8" cols="20"></textarea><br>
  <button type="submit">Återlämna</button>
</form>
<c:if test="${not empty resultVect}">
<h2>Resultat</h2>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Låntagare</th><th>Utlånad</th><th>Åter senast</th><th>Meddelande</th></tr>
  <c:forEach var="l" items="${resultVect}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklBorrowerName}"/></td>
      <td><c:out value="${l.cklStartDate}"/></td><td><c:out value="${l.cklPlannedEndDate}"/></td>
      <td><c:out value="${empty l.errorMsg ? 'Återlämnad' : l.errorMsg}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
