<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- modify_production_loan and modify_production_loan_history: change a loan of a production key
     (productionKeyLoanVO); an empty field keeps its value. The return date of a current loan is typed in
     the user's locale (e.g. 1/31/27), that of an ended loan as 2027-01-31 16:00. --%>
<c:set var="history" value="${fn:contains(param.method, 'History')}"/>
<html><head><title>Ändra driftlån</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="l" value="${productionKeyLoanVO}"/>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Ändra lån av driftnyckel <c:out value="${l.pklKeyNumber}"/></h1>
<p>Låntagare <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/>,
utlånad <c:out value="${l.pklStartDate}"/>, åter senast <c:out value="${l.pklPlannedEndDate}"/>,
återlämnad <c:out value="${l.pklEndDate}"/>, stöldskyddsbricka <c:out value="${l.pklAntiTheftBadge}"/></p>
<form method="post" action="loan">
  <input type="hidden" name="method" value="${history ? 'saveProductionLoanModificationHistory' : 'saveProductionLoanModification'}">
  <input type="hidden" name="pklId" value="<c:out value='${l.pklId}'/>">
  Nyckeltyp <select name="pklPktId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('PRODUCTION_KEY_TYPE_LIST')}"><option value="${o.id}" ${o.id == l.pklPktId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Lånetyp <select name="pklPltId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('PRODUCTION_LOAN_TYPE_LIST')}"><option value="${o.id}" ${o.id == l.pklPltId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Attestant <select name="pklAttId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ATTEST_LIST')}"><option value="${o.id}" ${o.id == l.pklAttId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Stöldskyddsbricka <input name="pklAntiTheftBadge">
  Åter senast <input name="pklPlannedEndDate">
  <button type="submit">Spara</button>
</form>
<p><a href="loan?method=${history ? 'getProductionLoanHistory' : 'getBorrower&amp;borId='.concat(bl.borrowerVO.borrowerBeanData.borId)}">Tillbaka</a></p>
</body></html>
