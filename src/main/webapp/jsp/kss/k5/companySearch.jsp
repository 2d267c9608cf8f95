<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- company_search: companies for the borrower in the session (searchCompany: companyCollection of
     CompositeCompanyVO, searchCriteria); "Välj" connects one to the borrower (addCompanyToBorrower). --%>
<html><head><title>Låntagarens företag</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Företag för <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="searchCompany">
  Företag <input name="conLastName" value="<c:out value='${searchCriteria.conLastName}'/>">
  Organisationsnr <input name="conOrgNo" value="<c:out value='${searchCriteria.conOrgNo}'/>">
  <button type="submit">Sök</button>
</form>
<p><a href="loan?method=dispatch&amp;dispatchPage=company">Nytt företag</a> |
<a href="loan?method=dispatch&amp;dispatchPage=borrower">Tillbaka till låntagaren</a></p>
<table border="1"><tr><th>Företag</th><th>Organisationsnr</th><th>Adress</th><th></th></tr>
  <c:forEach var="co" items="${companyCollection}">
  <tr><td><a href="loan?method=getCompany&amp;conContactId=${co.contactBeanData.conContactId}"><c:out value="${co.contactBeanData.conLastName}"/></a></td>
      <td><c:out value="${co.contactBeanData.conOrgNo}"/></td>
      <td><c:out value="${co.contactAddressBeanDataMain.caStreet}, ${co.contactAddressBeanDataMain.caPostCode} ${co.contactAddressBeanDataMain.caPostAddress}"/></td>
      <td><a href="loan?method=addCompanyToBorrower&amp;companyId=${co.contactBeanData.conContactId}">Välj</a></td></tr>
  </c:forEach>
</table>
</body></html>
