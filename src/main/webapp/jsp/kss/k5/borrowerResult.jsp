<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower_result: search borrowers (searchBorrower); the hits are session searchBorrowerVO.borrowers; a heading
     sorts them (sortBorrowerList). Reached from an error report (search_borrower), each hit leads back to it
     (the session BRING_BACK_URL). --%>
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
  <tr><th><a href="loan?method=sortBorrowerList&amp;orderBy=personalNo&amp;personalNoSorted=${personalNoSorted}">Personnr</a></th><th><a href="loan?method=sortBorrowerList&amp;orderBy=name&amp;nameSorted=${nameSorted}">Namn</a></th><th><a href="loan?method=sortBorrowerList&amp;orderBy=companyName&amp;companyNameSorted=${companyNameSorted}">Företag</a></th><th><a href="loan?method=sortBorrowerList&amp;orderBy=assignerName&amp;assignerNameSorted=${assignerNameSorted}">Uppdragsgivare</a></th><th><a href="loan?method=sortBorrowerList&amp;orderBy=authEndDate&amp;authEndDateSorted=${authEndDateSorted}">Behörig till</a></th><th><a href="loan?method=sortBorrowerList&amp;orderBy=status&amp;statusSorted=${statusSorted}">Aktiv</a></th><c:if test="${not empty sessionScope.BRING_BACK_URL}"><th></th></c:if></tr>
  <c:forEach var="b" items="${sessionScope.searchBorrowerVO.borrowers}">
  <tr><td><a href="loan?method=getBorrower&amp;borId=${b.id}"><c:out value="${b.personalNo}"/></a></td>
      <td><c:out value="${b.firstname} ${b.lastname}"/></td><td><c:out value="${b.companyName}"/></td>
      <td><c:out value="${b.assignerName}"/></td><td><c:out value="${b.authEndDate}"/></td><td><c:out value="${b.active}"/></td>
      <c:if test="${not empty sessionScope.BRING_BACK_URL}"><td><a href="${sessionScope.BRING_BACK_URL}&amp;borId=${b.id}">Välj till felanmälan</a></td></c:if></tr>
  </c:forEach>
</table>
</body></html>
