<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- production_key_loan_result: search loans of production keys (searchProductionKeyLoan); the hits are
     the productionKeys of the session search object, sorted by sortProductionKeyLoanList. Dates are
     typed in the user's locale (e.g. 1/31/27). --%>
<html><head><title>Driftlån</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Sök lån av driftnycklar</h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="searchProductionKeyLoan">
  Nyckelnr <input name="pklKeyNumber"> Stöldskyddsbricka <input name="pklAntiTheftBadge">
  Nyckeltyp <select name="pktId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('PRODUCTION_KEY_TYPE_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
  Attestant <select name="attId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ATTEST_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select><br>
  Utlånad från <input name="pklStartDateFrom"> till <input name="pklStartDateTom">
  Åter senast från <input name="pklPlannedEndDatefrom"> till <input name="pklPlannedEndDateTom">
  Återlämnade <input type="checkbox" name="includeHistory" value="Y"> Försenade <input type="checkbox" name="withExceedDate" value="Y">
  <button type="submit">Sök</button>
</form>
<c:set var="res" value="${sessionScope.searchProductionKeyLoanVO}"/>
<c:set var="s" value="loan?method=sortProductionKeyLoanList&amp;orderBy="/>
<table border="1">
  <tr><th><a href="${s}pklKeyNumber&amp;pklKeyNumberSorted=${pklKeyNumberSorted}">Nyckelnr</a></th>
      <th><a href="${s}borrower&amp;borrowerSorted=${borrowerSorted}">Låntagare</a></th>
      <th><a href="${s}pktName&amp;pktNameSorted=${pktNameSorted}">Nyckeltyp</a></th>
      <th><a href="${s}pltName&amp;pltNameSorted=${pltNameSorted}">Lånetyp</a></th>
      <th><a href="${s}attName&amp;attNameSorted=${attNameSorted}">Attestant</a></th>
      <th><a href="${s}pklStartDate&amp;pklStartDateSorted=${pklStartDateSorted}">Utlånad</a></th>
      <th><a href="${s}pklPlannedEndDate&amp;pklPlannedEndDateSorted=${pklPlannedEndDateSorted}">Åter senast</a></th>
      <th><a href="${s}pklEndDate&amp;pklEndDateSorted=${pklEndDateSorted}">Återlämnad</a></th>
      <th><a href="${s}pklAntiTheftBadge&amp;pklAntiTheftBadgeSorted=${pklAntiTheftBadgeSorted}">Stöldskyddsbricka</a></th></tr>
  <c:forEach var="l" items="${res.productionKeys}">
  <tr><td><c:out value="${l.pklKeyNumber}"/></td>
      <td><a href="loan?method=getBorrower&amp;borId=${l.contactId}"><c:out value="${l.firstname} ${l.lastname}"/></a></td>
      <td><c:out value="${l.pktName}"/></td><td><c:out value="${l.pltName}"/></td><td><c:out value="${l.attName}"/></td>
      <td><c:out value="${l.pklStartDate}"/></td><td><c:out value="${l.pklPlannedEndDate}"/></td><td><c:out value="${l.pklEndDate}"/></td>
      <td><c:out value="${l.pklAntiTheftBadge}"/></td></tr>
  </c:forEach>
</table>
</body></html>
