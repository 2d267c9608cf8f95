<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- result: the master conversion table, searched by the fields of data; the customers found in result. --%>
<html><head><title>Masterkonverteringstabell</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Masterkonverteringstabell</h1>
<form method="post" action="${kss}/masterConversionTable">
  <input type="hidden" name="method" value="searchMasterConversionTable">
  <table>
    <tr><td>Kundnr</td><td><input name="ekundnr" value="<c:out value='${data.ekundnr}'/>"></td>
        <td>Namn</td><td><input name="enamn" value="<c:out value='${data.enamn}'/>"></td></tr>
    <tr><td>Org/personnr</td><td><input name="eorgnr" value="<c:out value='${data.eorgnr}'/>"></td>
        <td>Adress</td><td><input name="eadress" value="<c:out value='${data.eadress}'/>"></td></tr>
    <tr><td>Id-nr</td><td><input name="idnr" value="<c:out value='${data.idnr}'/>"></td>
        <td>Externt anläggnings-id</td><td><input name="eexterntAnlid" value="<c:out value='${data.eexterntAnlid}'/>"></td></tr>
    <tr><td>Leveransadress-id</td><td><input name="eleveransadrid" value="<c:out value='${data.eleveransadrid}'/>"></td>
        <td>Anläggningsadress</td><td><input name="eanladr" value="<c:out value='${data.eanladr}'/>"></td></tr>
    <tr><td>Kund-id (KSS)</td><td><input name="ccustomerid" value="<c:out value='${data.ccustomerid}'/>"></td>
        <td>Org/personnr (KSS)</td><td><input name="corgnr" value="<c:out value='${data.corgnr}'/>"></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty result}">
<table border="1">
  <tr><th>Kundnr</th><th>Namn</th><th>Org/personnr</th><th>Adress</th><th>Ort</th><th>Leveransadress-id</th><th>Anläggning</th><th>Kund-id (KSS)</th><th>Status</th><th></th></tr>
  <c:forEach var="r" items="${result}">
  <tr><td><c:out value="${r.ekundnr}"/></td><td><c:out value="${r.enamn}"/></td><td><c:out value="${r.eorgnr}"/></td>
    <td><c:out value="${r.eadress}"/></td><td><c:out value="${r.epostnr} ${r.eort}"/></td><td><c:out value="${r.eleveransadrid}"/></td>
    <td><c:out value="${r.eexterntAnlid}"/></td><td><c:out value="${r.ccustomerid}"/></td><td><c:out value="${r.estatus}"/></td>
    <td><a href="${kss}/masterConversionTable?method=searchInvoice&amp;kundnr=${r.ekundnr}">Fakturor</a></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
