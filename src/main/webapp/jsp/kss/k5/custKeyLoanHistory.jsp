<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower_cust_key_loan_history: the ended loans of the borrower (borrowerLoan.customerKeyLoansHistory). --%>
<html><head><title>Lånehistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Lånehistorik för <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<p><a href="loan?method=getBorrower&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Tillbaka till låntagaren</a></p>
<table border="1">
  <tr><th><a href="loan?method=sortCustomerKeyList&amp;historyList=Y&amp;orderBy=keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckel</a></th><th><a href="loan?method=sortCustomerKeyList&amp;historyList=Y&amp;orderBy=bunch&amp;bunchSorted=${bunchSorted}">Knippe</a></th><th><a href="loan?method=sortCustomerKeyList&amp;historyList=Y&amp;orderBy=startDate&amp;startDateSorted=${startDateSorted}">Utlånad</a></th><th><a href="loan?method=sortCustomerKeyList&amp;historyList=Y&amp;orderBy=plannedEndDate&amp;plannedEndDateSorted=${plannedEndDateSorted}">Åter senast</a></th><th><a href="loan?method=sortCustomerKeyList&amp;historyList=Y&amp;orderBy=endDate&amp;endDateSorted=${endDateSorted}">Återlämnad</a></th><th></th></tr>
  <c:forEach var="l" items="${bl.customerKeyLoansHistory}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklStartDate}"/></td>
      <td><c:out value="${l.cklPlannedEndDate}"/></td><td><c:out value="${l.cklEndDate}"/></td>
      <td><a href="loan?method=modifyCustomerLoanHistory&amp;cklId=${l.cklId}">Ändra</a>
          <a href="loan?method=rollbackGiveBackCustomerLoan&amp;cklId=${l.cklId}&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Ångra återlämning</a></td></tr>
  </c:forEach>
</table>
</body></html>
