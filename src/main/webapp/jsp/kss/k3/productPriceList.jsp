<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListProductPriceList: the product price lists with their prices (productPriceListList, one
     row per list and price). A row's form changes or deletes the list or the price; the last row adds
     a list (empty list id) or a price (empty price id, the list's id given). --%>
<html><head><title>Produktprislistor</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Produktprislistor</h1>
<c:set var="cols" value="pplPriceListID,pplPriceVariableID,pplGridPriceAreaID,pplPriceListCode,pplPriceListDesc,ppPriceID,ppFuseClassID,ppStartDate,ppEndDate,ppPriceFunction,ppPrice,ppPriceInclVAT"/>
<table border="1">
  <tr><th>Prislista</th><th>Prisvariabel</th><th>Nätprisområde</th><th>Kod</th><th>Benämning</th><th>Pris-id</th><th>Säkringsklass</th><th>Startdatum</th><th>Slutdatum</th><th>Prisfunktion</th><th>Pris</th><th>Pris inkl. moms</th><th>Produkt</th><th></th></tr>
  <c:forEach var="row" items="${productPriceListList}">
  <tr><form method="post" action="${kss}/management">
    <c:forTokens var="col" items="${cols}" delims=","><td><input name="${col}" size="8" value="<c:out value='${row[col]}'/>"></td></c:forTokens>
    <td><c:out value="${row.pplPriceListProductCode}"/></td>
    <td><button type="submit" name="method" value="saveProductPriceList">Spara lista</button>
        <button type="submit" name="method" value="deleteProductPriceList">Ta bort lista</button>
        <button type="submit" name="method" value="saveProductPrice">Spara pris</button>
        <c:if test="${not empty row.ppPriceID}"><button type="submit" name="method" value="deleteProductPrice">Ta bort pris</button></c:if></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <c:forTokens var="col" items="${cols}" delims=","><td><input name="${col}" size="8" value=""></td></c:forTokens><td></td>
    <td><button type="submit" name="method" value="saveProductPriceList">Lägg till lista</button>
        <button type="submit" name="method" value="saveProductPrice">Lägg till pris</button>
        <button type="submit" name="method" value="viewProductPriceList">Sök</button></td>
  </form></tr>
</table>
<p><a href="${kss}/management?method=viewProductPriceList">Visa alla</a></p>
</body></html>
