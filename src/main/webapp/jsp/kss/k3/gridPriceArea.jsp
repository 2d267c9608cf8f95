<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListGridPriceArea: the register Nätprisområden (gridPriceAreaList, one row per concession
     area of an area) and the concession areas of an area. --%>
<html><head><title>Nätprisområden</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Nätprisområden"/><c:set var="list" value="${gridPriceAreaList}"/><c:set var="reg" value="GridPriceArea"/>
<c:set var="cols" value="gpaGridPriceAreaId,gpaGridPriceAreaCode,gpaGridPriceAreaName,gpaStartDate,gpaEndDate"/>
<c:set var="labels" value="Id,Kod,Namn,Startdatum,Slutdatum"/>
<%@ include file="register.jspf" %>
<h2>Koncessionsområden per nätprisområde</h2>
<table border="1">
  <tr><th>Nätprisområde</th><th>Id</th><th>Koncessionsområde</th><th>Beskrivning</th><th>Startdatum</th><th>Slutdatum</th><th></th></tr>
  <c:forEach var="row" items="${gridPriceAreaList}"><c:if test="${not empty row.conGpaConcAreaGridPriceAreaID}">
  <tr><form method="post" action="${kss}/management"><td><c:out value="${row.gpaGridPriceAreaCode}"/></td>
    <td><c:out value="${row.conGpaConcAreaGridPriceAreaID}"/><input type="hidden" name="conGpaConcAreaGridPriceAreaID" value="<c:out value='${row.conGpaConcAreaGridPriceAreaID}'/>"></td>
    <td><c:out value="${row.conGpaConcArea}"/></td><td><c:out value="${row.conGpaConcAreaDesc}"/></td><td><c:out value="${row.conGpaStartDate}"/></td><td><c:out value="${row.conGpaEndDate}"/></td>
    <td><button type="submit" name="method" value="deleteConcGridPriceArea">Ta bort</button></td></form></tr>
  </c:if></c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input name="gpaGridPriceAreaId" size="6"></td><td></td><td><input name="conGpaConcArea" size="6"></td><td><input name="conGpaConcAreaDesc"></td>
    <td><input name="conGpaStartDate" size="10"></td><td><input name="conGpaEndDate" size="10"></td>
    <td><button type="submit" name="method" value="saveConcGridPriceArea">Lägg till</button></td></form></tr>
</table>
<p><a href="${kss}/management?method=viewGridPriceArea">Visa alla</a></p>
</body></html>
