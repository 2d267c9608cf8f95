<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListConcessionArea: the open concession areas of a price list (priceListConcessionAreaList;
     priceListData is the list, priceListConcessionAreaData holds its id). --%>
<html><head><title>Prislistans koncessionsområden</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="pl" value="${not empty priceListConcessionAreaData.plcaPriceListId ? priceListConcessionAreaData.plcaPriceListId : param.plcaPriceListId}"/>
<h1>Koncessionsområden för prislista <c:out value="${pl}"/> <c:out value="${priceListData.plPriceListCode}"/></h1>
<table border="1">
  <tr><th>Koncessionsområde</th><th>Startdatum</th><th>Slutdatum</th><th></th></tr>
  <c:forEach var="row" items="${priceListConcessionAreaList}">
  <tr><form method="post" action="${kss}/management">
    <td><c:out value="${row.plcaConcessionArea}"/><input type="hidden" name="plcaConcessionArea" value="<c:out value='${row.plcaConcessionArea}'/>"></td>
    <td><c:out value="${row.plcaStartDate}"/><input type="hidden" name="plcaStartDate" value="<c:out value='${row.plcaStartDate}'/>"></td>
    <td><input name="plcaEndDate" value="<c:out value='${row.plcaEndDate}'/>"></td>
    <td><input type="hidden" name="plcaPriceListId" value="<c:out value='${pl}'/>"><input type="hidden" name="plPriceListId" value="<c:out value='${pl}'/>">
      <button type="submit" name="method" value="savePriceListConcessionArea">Spara</button>
      <button type="submit" name="method" value="deletePriceListConcessionArea">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input name="plcaConcessionArea" value=""></td><td><input name="plcaStartDate" value=""></td><td><input name="plcaEndDate" value=""></td>
    <td><input type="hidden" name="plcaPriceListId" value="<c:out value='${pl}'/>"><input type="hidden" name="plPriceListId" value="<c:out value='${pl}'/>">
      <button type="submit" name="method" value="savePriceListConcessionArea">Lägg till</button></td>
  </form></tr>
</table>
<p><a href="${kss}/management?method=viewPriceList">Prislistor</a></p>
</body></html>
