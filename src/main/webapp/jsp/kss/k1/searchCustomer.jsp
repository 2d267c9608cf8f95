<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCustomer (CustomerAction searchCustomer): customers found by name, number or address (customerVect). --%>
<html><head><title>Sök kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök kund</h1>
<form method="post" action="customer">
  <input type="hidden" name="method" value="searchCustomer">
  <table>
    <tr><td>Kundnr</td><td><input name="CCustomerId" value="<c:out value='${param.CCustomerId}'/>"></td>
        <td>Person-/organisationsnr</td><td><input name="COrgNo" value="<c:out value='${param.COrgNo}'/>"></td></tr>
    <tr><td>Förnamn</td><td><input name="CFirstName" value="<c:out value='${param.CFirstName}'/>"></td>
        <td>Efternamn/företag</td><td><input name="CLastName" value="<c:out value='${param.CLastName}'/>"></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
<c:if test="${customerVect != null}">
<table border="1"><tr><th>Kundnr</th><th>Namn</th><th>Person-/organisationsnr</th><th>Adress</th></tr>
  <c:forEach var="r" items="${customerVect}">
  <c:set var="cb" value="${empty r.customerBeanData ? r : r.customerBeanData}"/>
  <tr><td><a href="callcenter?method=quickSearchCustomer&amp;CCustomerIdSearch=${cb.CCustomerId}"><c:out value="${cb.CCustomerId}"/></a></td>
      <td><c:out value="${cb.CFirstName} ${cb.CLastName}"/></td><td><c:out value="${cb.COrgNo}"/></td>
      <td><c:if test="${not empty r.mainAddressBeanData}"><c:out value="${r.mainAddressBeanData.AStreet} ${r.mainAddressBeanData.AStreetNo} ${r.mainAddressBeanData.APostAddress}"/></c:if></td></tr>
  </c:forEach>
</table>
<c:if test="${empty customerVect}"><p>Inga kunder hittades.</p></c:if>
</c:if>
</body></html>
