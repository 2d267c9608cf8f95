<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCustomerByOrgno: several customers have the person/organisation number (cusVec: CompositeCustomerVO); each links to urlAction?method=urlMethod urlParam. --%>
<html><head><title>Välj kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj kund</h1>
<table border="1"><tr><th>Kundnr</th><th>Namn</th><th>Person-/organisationsnr</th></tr>
  <c:forEach var="r" items="${cusVec}">
  <c:set var="cu" value="${r.customerBeanData}"/>
  <tr><td><a href="${urlAction}?method=${urlMethod}${urlParam}&amp;CCustomerId=${cu.CCustomerId}&amp;CCustomerIdSearch=${cu.CCustomerId}"><c:out value="${cu.CCustomerId}"/></a></td>
      <td><c:out value="${cu.CFirstName} ${cu.CLastName}"/></td><td><c:out value="${cu.COrgNo}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty sessionScope.customer_searchbyorgno_back_url}"><p><a href="${sessionScope.customer_searchbyorgno_back_url}">Tillbaka</a></p></c:if>
</body></html>
