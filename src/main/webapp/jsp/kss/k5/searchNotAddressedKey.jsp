<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_not_addressed_key(_result): keys without an address; the result is kvo.keys (request) or
     the session searchKeyVO after sorting. --%>
<html><head><title>Oadresserade nycklar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<h1>Oadresserade nycklar</h1>
<form method="post" action="propertykey">
  <input type="hidden" name="method" value="searchNotAddressedKey">
  Nyckelnr <input name="ckeKeyNumber"> Företag <input name="ckeNotAddressedCompany">
  Knippe-id <input name="ckbKeyIdentity"> Information <input name="ckeInformation">
  <button type="submit">Sök</button>
</form>
<c:set var="res" value="${not empty kvo ? kvo : sessionScope.searchKeyVO}"/>
<c:if test="${not empty res.keys}">
<table border="1">
  <tr><th><a href="propertykey?method=sortNotAddressedKeyList&amp;orderBy=keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckelnr</a></th>
      <th><a href="propertykey?method=sortNotAddressedKeyList&amp;orderBy=notAddressedCompany&amp;notAddressedCompanySorted=${notAddressedCompanySorted}">Företag</a></th>
      <th>Telefon</th><th><a href="propertykey?method=sortNotAddressedKeyList&amp;orderBy=keyInformation&amp;keyInformationSorted=${keyInformationSorted}">Information</a></th></tr>
  <c:forEach var="r" items="${res.keys}">
  <tr><td><a href="propertykey?method=getKey&amp;ckeId=${r.customerKeyBeanData.ckeId}"><c:out value="${r.customerKeyBeanData.ckeKeyNumber}"/></a></td>
      <td><c:out value="${r.customerKeyBeanData.ckeNotAddressedCompany}"/></td><td><c:out value="${r.customerKeyBeanData.ckeNotAddressedPhone}"/></td>
      <td><c:out value="${r.customerKeyBeanData.ckeInformation}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
