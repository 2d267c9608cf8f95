<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- product: the registers Produkter and Engångsprodukter (oneTimeProducts: group 4) (tariffList). --%>
<html><head><title>Produkter</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Produkter"/><c:set var="reg" value="Product"/>
<c:if test="${oneTimeProducts == 'true'}"><c:set var="title" value="Engångsprodukter"/><c:set var="extraName" value="oneTimeProducts"/><c:set var="extraValue" value="true"/></c:if>
<%@ include file="product.jspf" %>
<%@ include file="register.jspf" %>
<c:if test="${oneTimeProducts == 'true'}">
<p>Ärendetyper: <c:forEach var="row" items="${tariffList}"><a href="${kss}/management?method=viewCaseOneTimeProduct&amp;oneTimeProducts=true&amp;prProductId=${row.prProductId}"><c:out value="${row.prProductCode}"/></a> </c:forEach></p>
<c:if test="${not empty pctProductId}">
<h2>Ärendetyper för engångsprodukt <c:out value="${pctProductId}"/></h2>
<table border="1">
  <tr><th>Id</th><th>Ärendetyp</th><th>Startdatum</th><th>Slutdatum</th><th></th></tr>
  <c:forEach var="row" items="${pctList}">
  <tr><form method="post" action="${kss}/management"><input type="hidden" name="oneTimeProducts" value="true"><input type="hidden" name="prProductId" value="<c:out value='${pctProductId}'/>">
    <td><c:out value="${row.pctProductCaseTypeId}"/><input type="hidden" name="pctProductCaseTypeId" value="<c:out value='${row.pctProductCaseTypeId}'/>"><input type="hidden" name="pctProductId" value="<c:out value='${row.pctProductId}'/>"></td>
    <td><input name="pctCaseTypeId" value="<c:out value='${row.pctCaseTypeId}'/>"></td><td><input name="pctStartDate" value="<c:out value='${row.pctStartDate}'/>"></td><td><input name="pctEndDate" value="<c:out value='${row.pctEndDate}'/>"></td>
    <td><button type="submit" name="method" value="saveCaseOneTimeProduct">Spara</button> <button type="submit" name="method" value="deleteCaseOneTimeProduct">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management"><input type="hidden" name="oneTimeProducts" value="true"><input type="hidden" name="prProductId" value="<c:out value='${pctProductId}'/>">
    <td><input type="hidden" name="pctProductCaseTypeId" value=""><input type="hidden" name="pctProductId" value="<c:out value='${pctProductId}'/>"></td>
    <td><input name="pctCaseTypeId"></td><td><input name="pctStartDate"></td><td><input name="pctEndDate"></td>
    <td><button type="submit" name="method" value="saveCaseOneTimeProduct">Lägg till</button></td>
  </form></tr>
</table>
</c:if>
</c:if>
<%@ include file="productValidation.jspf" %>
<c:set var="cacheKey" value="TARIFF_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
