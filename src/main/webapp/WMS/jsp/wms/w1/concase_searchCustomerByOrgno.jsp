<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- quickSearchOrderer (searchCustomerByOrgno): several customers have the organisation number (cusVec); Välj takes one
     as the orderer (urlAction?method=urlMethod urlParam&CCustomerId=...). --%>
<html><head><title>FOCUS - Välj beställare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Välj beställare</h1>
<table border="1"><tr><th>Kundnr</th><th>Namn</th><th>Person-/organisationsnr</th><th></th></tr>
  <c:forEach var="r" items="${cusVec}"><c:set var="cu" value="${r.customerBeanData}"/>
  <tr><td><c:out value="${cu.CCustomerId}"/></td><td><c:out value="${cu.CFirstName} ${cu.CLastName}"/></td><td><c:out value="${cu.COrgNo}"/></td>
    <td><a href="${kss}/${urlAction}?method=${urlMethod}<c:out value='${urlParam}'/>&amp;CCustomerId=<c:out value='${cu.CCustomerId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
