<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customer_key_loan_result: search loans of customer keys (searchCustomerKeyLoan); the hits are the
     customerKeys of the session search object. --%>
<html><head><title>Lån</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<h1>Sök lån av kundnycklar</h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="searchCustomerKeyLoan">
  Nyckelnr <input name="ckeKeyNumber"> Knippe <input name="ckbId" size="2"> Knippe-id <input name="ckbKeyIdentity">
  Med historik <input type="checkbox" name="includeHistory" value="Y"> Försenade <input type="checkbox" name="withExceedDate" value="Y">
  <button type="submit">Sök</button>
</form>
<c:set var="res" value="${sessionScope.searchCustomerKeyLoanVO}"/>
<table border="1">
  <tr><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=ckeKeyNumber&amp;ckeKeyNumberSorted=${ckeKeyNumberSorted}">Nyckel</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=ckbId&amp;ckbIdSorted=${ckbIdSorted}">Knippe</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=borrower&amp;borrowerSorted=${borrowerSorted}">Låntagare</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=cklStartDate&amp;cklStartDateSorted=${cklStartDateSorted}">Utlånad</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=cklPlannedEndDate&amp;cklPlannedEndDateSorted=${cklPlannedEndDateSorted}">Åter senast</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=cklEndDate&amp;cklEndDateSorted=${cklEndDateSorted}">Återlämnad</a></th><th><a href="loan?method=sortCustomerKeyLoanList&amp;orderBy=cklComment&amp;cklCommentSorted=${cklCommentSorted}">Kommentar</a></th></tr>
  <c:forEach var="l" items="${res.customerKeys}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td>
      <td><a href="loan?method=getBorrower&amp;borId=${l.contactId}"><c:out value="${l.borrowerName}"/></a></td>
      <td><c:out value="${l.cklStartDate}"/></td><td><c:out value="${l.cklPlannedEndDate}"/></td><td><c:out value="${l.cklEndDate}"/></td>
      <td><c:out value="${l.cklComment}"/></td></tr>
  </c:forEach>
</table>
</body></html>
