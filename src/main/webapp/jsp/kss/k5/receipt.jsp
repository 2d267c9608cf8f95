<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- receipt (and receipt_umea, with the company's address lines and the entry codes of the keys): the
     keys the borrower in the session (borrowerLoan) has borrowed and returned, as stored. --%>
<html><head><title>Kvitto</title></head>
<body>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<c:set var="con" value="${bl.borrowerVO.contactBeanData}"/>
<p><a href="loan?method=getBorrower&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Tillbaka till låntagaren</a></p>
<%@ include file="errors.jspf" %>
<c:if test="${not empty Nora_receipt_company_addressline1}">
<p><c:out value="${Nora_receipt_company_addressline1}"/><br><c:out value="${Nora_receipt_company_addressline2}"/><br>
<c:out value="${Nora_receipt_company_addressline3}"/><br><c:out value="${Nora_receipt_company_addressline4}"/></p>
</c:if>
<h1>Kvitto för <c:out value="${con.conFirstName} ${con.conLastName}"/></h1>
<p>Personnr <c:out value="${con.conOrgNo}"/>, företag <c:out value="${bl.companyVO.contactBeanData.conLastName}"/></p>
<h2>Lånade nycklar</h2>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Utlånad</th><th>Åter senast</th><th>Kommentar</th><th>Kod</th></tr>
  <c:forEach var="l" items="${bl.customerKeyLoans}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklStartDate}"/></td>
      <td><c:out value="${l.cklPlannedEndDate}"/></td><td><c:out value="${l.cklComment}"/></td><td><c:out value="${l.ckeInformation}"/></td></tr>
  </c:forEach>
</table>
<h2>Lånade driftnycklar</h2>
<table border="1">
  <tr><th>Nyckelnr</th><th>Nyckeltyp</th><th>Utlånad</th><th>Åter senast</th><th>Stöldskyddsbricka</th></tr>
  <c:forEach var="l" items="${bl.productionKeyLoans}">
  <tr><td><c:out value="${l.pklKeyNumber}"/></td><td><c:out value="${l.pktName}"/></td><td><c:out value="${l.pklStartDate}"/></td>
      <td><c:out value="${l.pklPlannedEndDate}"/></td><td><c:out value="${l.pklAntiTheftBadge}"/></td></tr>
  </c:forEach>
</table>
<h2>Återlämnade nycklar</h2>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Utlånad</th><th>Återlämnad</th></tr>
  <c:forEach var="l" items="${bl.customerKeyLoansHistory}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklStartDate}"/></td><td><c:out value="${l.cklEndDate}"/></td></tr>
  </c:forEach>
  <c:forEach var="l" items="${bl.productionKeyLoansHistory}">
  <tr><td><c:out value="${l.pklKeyNumber}"/></td><td></td><td><c:out value="${l.pklStartDate}"/></td><td><c:out value="${l.pklEndDate}"/></td></tr>
  </c:forEach>
</table>
<p>Kvitterat ____________________________</p>
</body></html>
