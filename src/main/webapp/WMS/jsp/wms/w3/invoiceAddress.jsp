<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- InvoiceAddressAction: the invoice address of a case (read only where the action says so). --%>
<html><head><title>FOCUS - Fakturaadress</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Fakturaadress</h1>
<c:if test="${viewType == 'CAB_VIEW_TYPE'}"><p>Fakturaadressen i CAB för anläggning <c:out value="${param.installationId}"/>, kund <c:out value="${param.customerId}"/> (endast läsning)<c:if test="${empty invoice_address}">: ingen adress</c:if></p></c:if>
<c:if test="${not empty error}"><p style="color:red"><c:out value="${error}"/></p></c:if>
<c:if test="${close == 'close'}"><p>Fakturaadressen är sparad.</p></c:if>
<c:set var="a" value="${invoice_address}"/>
<form action="${kss}/invoiceAddress" method="post">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="caseId" value="<c:out value='${empty a ? param.caseId : a.caseId}'/>"/>
  <table>
    <tr><td>Attention</td><td><input name="attention" value="<c:out value='${a.attention}'/>"/></td></tr>
    <tr><td>C/o attention</td><td><input name="coAttention" value="<c:out value='${a.coAttention}'/>"/></td></tr>
    <tr><td>C/o-adress</td><td><input name="coAddress" value="<c:out value='${a.coAddress}'/>"/></td></tr>
    <tr><td>Gata</td><td><input name="streeName" value="<c:out value='${a.streetName}'/>"/></td></tr>
    <tr><td>Gatunummer</td><td><input name="streeNo" value="<c:out value='${a.streetNo}'/>"/></td></tr>
    <tr><td>Våning</td><td><input name="floorNo" value="<c:out value='${a.floorNo}'/>"/></td></tr>
    <tr><td>Lägenhet</td><td><input name="flatNo" value="<c:out value='${a.flatNo}'/>"/></td></tr>
    <tr><td>Postnummer</td><td><input name="zipCode" value="<c:out value='${a.postalCode}'/>"/></td></tr>
    <tr><td>Ort</td><td><input name="city" value="<c:out value='${a.city}'/>"/></td></tr>
    <tr><td>Land</td><td><input name="country" value="<c:out value='${a.country}'/>"/></td></tr>
    <tr><td>Landskod</td><td><input name="countryCode" value="<c:out value='${a.countryCode}'/>"/></td></tr>
    <tr><td>Projektnr</td><td><input name="projectNo" value="<c:out value='${a.projectNo}'/>"/></td></tr>
    <tr><td>Fastighetsbeteckning</td><td><input name="propertyNo" value="<c:out value='${a.propertyNo}'/>"/></td></tr>
    <tr><td>Notering</td><td><input name="note" value="<c:out value='${a.note}'/>"/></td></tr>
  </table>
  <c:if test="${not readOnly}"><button type="submit">Spara</button></c:if>
</form>
<p><a href="${pageContext.request.contextPath}/WMS/jsp/wms/w3/caseOverview.jsp">Tillbaka</a></p>
</body></html>
