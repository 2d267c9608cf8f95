<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCompany (CompanyAction searchCompany): companies by name, organisation number or id (companyCollection of
     CompositeCompanyVO; searchCriteria the ContactBeanData searched with). --%>
<html><head><title>Sök företag</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök företag</h1>
<form method="post" action="company">
  <input type="hidden" name="method" value="searchCompany">
  Namn <input name="conLastName" value="<c:out value='${searchCriteria.conLastName}'/>">
  Organisationsnr <input name="conOrgNo" value="<c:out value='${searchCriteria.conOrgNo}'/>">
  Id <input name="conContactId" size="8" value="<c:out value='${searchCriteria.conContactId}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty companyCollection}">
<table border="1"><tr><th>Id</th><th>Företag</th><th>Organisationsnr</th><th>Adress</th></tr>
  <c:forEach var="co" items="${companyCollection}">
  <tr><td><a href="company?method=getCompany&amp;conContactId=${co.contactBeanData.conContactId}"><c:out value="${co.contactBeanData.conContactId}"/></a></td>
      <td><c:out value="${co.contactBeanData.conLastName}"/></td><td><c:out value="${co.contactBeanData.conOrgNo}"/></td>
      <td><c:out value="${co.contactAddressBeanDataMain.caStreet}, ${co.contactAddressBeanDataMain.caPostCode} ${co.contactAddressBeanDataMain.caPostAddress}"/></td>
      <c:if test="${not empty sessionScope.company_search_bring_back_url}"><td><a href="${sessionScope.company_search_bring_back_url}${co.contactBeanData.conContactId}">Välj</a></td></c:if></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
