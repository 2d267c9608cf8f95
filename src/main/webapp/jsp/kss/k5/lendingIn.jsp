<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- lending_in: keys being returned (borrowerLoan.newCustomerKeyLoans); saveLendingIn ends their loans. --%>
<html><head><title>Återlämning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Återlämning från <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="putCustomerKeyInToSession">
  Nyckel <input name="ckeKeyNumber"> <button type="submit">Lägg till</button>
</form>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Utlånad</th><th></th></tr>
  <c:forEach var="l" items="${bl.newCustomerKeyLoans}">
  <tr><td><c:out value="${l.customerKeyBeanData.ckeKeyNumber}"/></td><td><c:out value="${l.customerKeyLoanBeanData.cklCkbId}"/></td>
      <td><c:out value="${l.customerKeyLoanBeanData.cklStartDate}"/></td>
      <td><a href="loan?method=removeCustomerKeyFromSession&amp;dispatchPage=lending_in&amp;ckeId=${l.customerKeyLoanBeanData.cklCkeId}&amp;ckbId=${l.customerKeyLoanBeanData.cklCkbId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="loan">
  <input type="hidden" name="method" value="saveLendingIn">
  <input type="hidden" name="dispatchPage" value="borrower">
  <button type="submit">Spara återlämning</button>
</form>
</body></html>
