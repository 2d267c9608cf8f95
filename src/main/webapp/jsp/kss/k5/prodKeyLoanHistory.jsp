<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower_prod_key_loan_history: the ended production key loans of the borrower
     (borrowerLoan.productionKeyLoansHistory). --%>
<html><head><title>Driftlånehistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Driftlånehistorik för <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<p><a href="loan?method=getBorrower&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Tillbaka till låntagaren</a></p>
<table border="1">
  <tr><th><a href="loan?method=sortProductionKeyList&amp;historyList=Y&amp;orderBy=keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckelnr</a></th><th><a href="loan?method=sortProductionKeyList&amp;historyList=Y&amp;orderBy=pktName&amp;pktNameSorted=${pktNameSorted}">Nyckeltyp</a></th><th><a href="loan?method=sortProductionKeyList&amp;historyList=Y&amp;orderBy=pltName&amp;pltNameSorted=${pltNameSorted}">Lånetyp</a></th><th><a href="loan?method=sortProductionKeyList&amp;historyList=Y&amp;orderBy=startDate&amp;startDateSorted=${startDateSorted}">Utlånad</a></th><th><a href="loan?method=sortProductionKeyList&amp;historyList=Y&amp;orderBy=plannedEndDate&amp;plannedEndDateSorted=${plannedEndDateSorted}">Åter senast</a></th><th>Återlämnad</th><th>Stöldskyddsbricka</th><th></th></tr>
  <c:forEach var="l" items="${bl.productionKeyLoansHistory}">
  <tr><td><c:out value="${l.pklKeyNumber}"/></td><td><c:out value="${l.pktName}"/></td><td><c:out value="${l.pltName}"/></td>
      <td><c:out value="${l.pklStartDate}"/></td><td><c:out value="${l.pklPlannedEndDate}"/></td><td><c:out value="${l.pklEndDate}"/></td>
      <td><c:out value="${l.pklAntiTheftBadge}"/></td>
      <td><a href="loan?method=modifyProductionLoanHistory&amp;pklId=${l.pklId}">Ändra</a>
          <a href="loan?method=rollbackGiveBackProductionLoan&amp;pklId=${l.pklId}&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Ångra återlämning</a></td></tr>
  </c:forEach>
</table>
</body></html>
