<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- show_invoice: the invoices of a billing customer (data). --%>
<html><head><title>Fakturor</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Fakturor för kund <c:out value="${param.kundnr}"/></h1>
<table border="1">
  <tr><th>Fakturanr</th><th>Leveransadress-id</th><th>Fakturadatum</th><th>Förfallodatum</th><th>Belopp</th><th>Rest</th><th>Typ</th><th>Status</th></tr>
  <c:forEach var="f" items="${data}">
  <tr><td><c:out value="${f.fakturanr}"/></td><td><c:out value="${f.leveransadrid}"/></td><td><c:out value="${f.fakturadatum}"/></td>
    <td><c:out value="${f.forfalloDatum}"/></td><td><c:out value="${f.fakturaBelopp}"/></td><td><c:out value="${f.restBelopp}"/></td>
    <td><c:out value="${f.fakturaTyp}"/></td><td><c:out value="${f.fakturaStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/masterConversionTable?method=dispatch&amp;dispatchPage=result">Masterkonverteringstabell</a></p>
</body></html>
