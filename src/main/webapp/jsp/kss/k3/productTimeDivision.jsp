<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- productTimeDivision: the register Tidsindelningar (productTimeDivisionList, one row per meter
     function of a division) and the functions of a division. --%>
<html><head><title>Tidsindelningar</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Tidsindelningar"/><c:set var="list" value="${productTimeDivisionList}"/><c:set var="reg" value="ProductTimeDivision"/>
<c:set var="cols" value="ptdTimeDivisionId,ptdTimeDivisionCode,ptdTimeDivisionName,ptdNoOfPeriods,ptdCounterCodeNN_HL,ptdCounterCodeNN_LL"/>
<c:set var="labels" value="Id,Kod,Namn,Antal perioder,Räkneverkskod höglast,Räkneverkskod låglast"/><c:set var="idCol" value="ptdTimeDivisionId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<h2>Mätarfunktioner per tidsindelning</h2>
<table border="1">
  <tr><th>Tidsindelning</th><th>Funktion</th><th>Beskrivning</th><th></th></tr>
  <c:forEach var="row" items="${productTimeDivisionList}"><c:if test="${not empty row.ptdFunctionID}">
  <tr><form method="post" action="${kss}/management"><td><c:out value="${row.ptdTimeDivisionCode}"/><input type="hidden" name="ptdTimeDivisionId" value="<c:out value='${row.ptdTimeDivisionId}'/>"></td>
    <td><c:out value="${row.ptdFunctionID}"/><input type="hidden" name="ptdFunctionID" value="<c:out value='${row.ptdFunctionID}'/>"></td><td><c:out value="${row.ptdFunctionDesc}"/></td>
    <td><button type="submit" name="method" value="deleteProductTimeDivisionFunc">Ta bort</button></td></form></tr>
  </c:if></c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><select name="ptdTimeDivisionId"><option value=""></option><c:forEach var="row" items="${productTimeDivisionList}"><option value="<c:out value='${row.ptdTimeDivisionId}'/>"><c:out value="${row.ptdTimeDivisionCode}"/></option></c:forEach></select></td>
    <td><input name="ptdFunctionID" size="8"></td><td></td>
    <td><button type="submit" name="method" value="saveProductTimeDivisionFunc">Lägg till</button></td></form></tr>
</table>
<p><a href="${kss}/management?method=viewProductTimeDivision">Visa alla</a></p>
</body></html>
