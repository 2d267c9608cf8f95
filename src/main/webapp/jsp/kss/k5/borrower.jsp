<%@ page contentType="text/html; charset=UTF-8" import="com.norlelor.wms.core.web.util.WMSRequestUtil" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower: the borrower in the session (borrowerLoan) with the keys lent to it. Dates are written
     in the user's locale (e.g. 1/31/27). --%>
<html><head><title>Låntagare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<% pageContext.setAttribute("dateClass", com.lannezo.lang.util.formatter.Formatter.DATE_CLASS); %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<c:set var="bor" value="${bl.borrowerVO.borrowerBeanData}"/>
<c:set var="con" value="${bl.borrowerVO.contactBeanData}"/>
<h1>Låntagare <c:out value="${con.conFirstName} ${con.conLastName}"/></h1>
<form method="post" action="loan">
  <input type="hidden" name="customer" value="Y">
  <input type="hidden" name="dispatchPage" value="company_search">
  <input type="hidden" name="companyId" value="<c:out value='${bl.companyVO.contactBeanData.conContactId}'/>">
  Förnamn <input name="conFirstName" value="<c:out value='${con.conFirstName}'/>">
  Efternamn <input name="conLastName" value="<c:out value='${con.conLastName}'/>">
  Personnr <input name="conOrgNo" value="<c:out value='${con.conOrgNo}'/>">
  Mobil <input name="ccPhone" value="<c:out value='${bl.borrowerVO.contactCommunicationBeanDataMobile.ccCommunication}'/>"><br>
  Uppdragsgivare <select name="borAsgId"><option value=""></option>
    <c:forEach var="o" items="${applicationScope.ListBoxCacheManager.getCachedObject('ASSIGNER_LIST')}">
      <option value="${o.id}" ${o.id == bor.borAsgId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Avdelning <input name="borDepartment" value="<c:out value='${bor.borDepartment}'/>">
  Behörig från <input name="borAuthGrantDate" value="<c:out value='${WMSRequestUtil.format(dateClass, fn:substring(bor.borAuthGrantDate, 0, 10))}'/>">
  Behörig till <input name="borAuthEndDate" value="<c:out value='${WMSRequestUtil.format(dateClass, fn:substring(bor.borAuthEndDate, 0, 10))}'/>"><br>
  Kundnycklar <input type="checkbox" name="borTypeCustomer" value="Y" ${bor.borTypeCustomer == 'Y' ? 'checked' : ''}>
  Driftnycklar <input type="checkbox" name="borTypeProduction" value="Y" ${bor.borTypeProduction == 'Y' ? 'checked' : ''}>
  Extern <input type="checkbox" name="borExternal" value="Y" ${bor.borExternal == 'Y' ? 'checked' : ''}>
  Aktiv <select name="borActive"><option value="Y">Ja</option><option value="N" ${bor.borActive == 'N' ? 'selected' : ''}>Nej</option></select>
  Företag <c:out value="${bl.companyVO.contactBeanData.conLastName}"/>
  <button type="submit" name="method" value="dispatchCompany">Välj företag</button><br>
  <button type="submit" name="method" value="saveBorrower">Spara</button>
</form>
<c:if test="${not empty bor.borId}">
<p><a href="loan?method=dispatch&amp;dispatchPage=lending_out">Låna ut</a> |
<a href="loan?method=dispatch&amp;dispatchPage=lending_in">Återlämna</a> |
<a href="loan?method=dispatch&amp;dispatchPage=lending_in_multi">Återlämna flera</a> |
<a href="loan?method=getCustomerLoanHistory">Lånehistorik</a> |
<a href="loan?method=getProductionLoanHistory">Driftlånehistorik</a> |
<a href="loan?method=searchErrorReports">Felanmälningar</a> |
<a href="loan?method=showReceipt">Kvitto</a></p>
<h2>Lånade nycklar</h2>
<table border="1">
  <tr><th><a href="loan?method=sortCustomerKeyList&amp;orderBy=keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckel</a></th><th><a href="loan?method=sortCustomerKeyList&amp;orderBy=bunch&amp;bunchSorted=${bunchSorted}">Knippe</a></th><th><a href="loan?method=sortCustomerKeyList&amp;orderBy=startDate&amp;startDateSorted=${startDateSorted}">Utlånad</a></th><th><a href="loan?method=sortCustomerKeyList&amp;orderBy=plannedEndDate&amp;plannedEndDateSorted=${plannedEndDateSorted}">Åter senast</a></th><th><a href="loan?method=sortCustomerKeyList&amp;orderBy=comment&amp;commentSorted=${commentSorted}">Kommentar</a></th><th></th></tr>
  <c:forEach var="l" items="${bl.customerKeyLoans}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklStartDate}"/></td>
      <td><c:out value="${l.cklPlannedEndDate}"/></td><td><c:out value="${l.cklComment}"/></td>
      <td><a href="loan?method=modifyCustomerLoan&amp;cklId=${l.cklId}">Ändra</a>
          <a href="loan?method=giveBackCustomerLoan&amp;cklId=${l.cklId}&amp;borId=${bor.borId}">Återlämna</a></td></tr>
  </c:forEach>
</table>
<h2>Lånade driftnycklar</h2>
<table border="1">
  <tr><th><a href="loan?method=sortProductionKeyList&amp;orderBy=keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckelnr</a></th><th><a href="loan?method=sortProductionKeyList&amp;orderBy=pktName&amp;pktNameSorted=${pktNameSorted}">Nyckeltyp</a></th><th><a href="loan?method=sortProductionKeyList&amp;orderBy=startDate&amp;startDateSorted=${startDateSorted}">Utlånad</a></th><th><a href="loan?method=sortProductionKeyList&amp;orderBy=plannedEndDate&amp;plannedEndDateSorted=${plannedEndDateSorted}">Åter senast</a></th><th>Stöldskyddsbricka</th><th></th></tr>
  <c:forEach var="l" items="${bl.productionKeyLoans}">
  <tr><td><c:out value="${l.pklKeyNumber}"/></td><td><c:out value="${l.pktName}"/></td><td><c:out value="${l.pklStartDate}"/></td>
      <td><c:out value="${l.pklPlannedEndDate}"/></td><td><c:out value="${l.pklAntiTheftBadge}"/></td>
      <td><a href="loan?method=modifyProductionLoan&amp;pklId=${l.pklId}">Ändra</a>
          <a href="loan?method=giveBackProductionLoan&amp;pklId=${l.pklId}&amp;borId=${bor.borId}">Återlämna</a></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
