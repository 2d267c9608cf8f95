<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- lending_out: keys chosen for lending (borrowerLoan.newCustomerKeyLoans); a key is written as the key
     number with the bunch letter last (e.g. V101A), the return date in the user's locale
     (e.g. 1/31/27, 4:00 PM). Lägg till alla adds many keys, one a line, with one return
     date and comment (putMultiCustomerKeyToSession). saveLendingOut stores the loans. --%>
<html><head><title>Utlåning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Utlåning till <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<c:if test="${not empty ctrl1}"><p><c:out value="${ctrl1}"/></p></c:if>
<form method="post" action="loan">
  <input type="hidden" name="method" value="putCustomerKeyToSession">
  Nyckel <input name="ckeKeyNumber" value="<c:out value='${bl.customerKeyLoanVO.ckeKeyNumber}'/>">
  Åter senast <input name="cklPlannedEndDate" value="<c:out value='${bl.customerKeyLoanVO.cklPlannedEndDate}'/>">
  Kommentar <input name="cklComment" value="<c:out value='${bl.customerKeyLoanVO.cklComment}'/>">
  <button type="submit">Lägg till</button>
</form>
<form method="post" action="loan">
  <input type="hidden" name="method" value="putMultiCustomerKeyToSession">
  Flera nycklar, en per rad <textarea name="keyNumbers" rows="3" cols="12"></textarea>
  Åter senast <input name="cklPlannedEndDateMulti"> Kommentar <input name="cklCommentMulti">
  <button type="submit">Lägg till alla</button>
</form>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Åter senast</th><th>Kommentar</th><th></th></tr>
  <c:forEach var="l" items="${bl.newCustomerKeyLoans}">
  <tr><td><c:out value="${l.customerKeyBeanData.ckeKeyNumber}"/></td><td><c:out value="${l.customerKeyLoanBeanData.cklCkbId}"/></td>
      <td><c:out value="${l.customerKeyLoanBeanData.cklPlannedEndDate}"/></td><td><c:out value="${l.customerKeyLoanBeanData.cklComment}"/></td>
      <td><a href="loan?method=removeCustomerKeyFromSession&amp;dispatchPage=lending_out&amp;ckeId=${l.customerKeyLoanBeanData.cklCkeId}&amp;ckbId=${l.customerKeyLoanBeanData.cklCkbId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>Driftnycklar</h2>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<c:set var="pk" value="${bl.productionKeyLoanBeanData}"/>
<form method="post" action="loan">
  <input type="hidden" name="method" value="putProductionKeyToSession">
  Nyckelnr <input name="pklKeyNumber" value="<c:out value='${pk.pklKeyNumber}'/>">
  Nyckeltyp <select name="pktId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('PRODUCTION_KEY_TYPE_LIST')}"><option value="${o.id}" ${o.id == pk.pklPktId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Attestant <select name="pklAttId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ATTEST_LIST')}"><option value="${o.id}" ${o.id == pk.pklAttId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Stöldskyddsbricka <input name="pklAntiTheftBadge" value="<c:out value='${pk.pklAntiTheftBadge}'/>">
  <button type="submit">Lägg till</button>
</form>
<table border="1">
  <tr><th>Nyckelnr</th><th>Stöldskyddsbricka</th><th></th></tr>
  <c:forEach var="l" items="${bl.newProductionKeyLoans}">
  <tr><td><c:out value="${l.productionKeyLoanBeanData.pklKeyNumber}"/></td><td><c:out value="${l.productionKeyLoanBeanData.pklAntiTheftBadge}"/></td>
      <td><a href="loan?method=removeProductionKeyFromSession&amp;dispatchPage=lending_out&amp;pklKeyNumber=${l.productionKeyLoanBeanData.pklKeyNumber}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="loan">
  <input type="hidden" name="method" value="saveLendingOut">
  <input type="hidden" name="dispatchPage" value="borrower">
  <button type="submit">Spara utlåning</button>
</form>
</body></html>
