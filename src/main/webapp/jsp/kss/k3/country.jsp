<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- country: the country codes (countryCodeList) of the customer database's view
     CABVIEW.VIEW_LIST_ADDRESS_COUNTRYCODE; the CAB DAO is read-only (its save and delete throw), so
     the page lists and searches only. --%>
<html><head><title>Landskoder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Landskoder</h1>
<table border="1">
  <tr><th>Landskod</th><th>Land</th></tr>
  <c:forEach var="row" items="${countryCodeList}">
  <tr><td><c:out value="${row.accCountryCode}"/></td><td><c:out value="${row.accCountryName}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/management">
  <input type="hidden" name="method" value="viewCountryCode">
  Landskod <input name="accCountryCode" value="<c:out value='${param.accCountryCode}'/>">
  Land (början) <input name="accCountryName" value="<c:out value='${param.accCountryName}'/>">
  <button type="submit">Sök</button>
</form>
<c:set var="cacheKey" value="COUNTRY_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
