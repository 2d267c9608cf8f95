<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showServices: the installations with activated services of a customer (installations); the
     second form sends them back as rows (installationId0, activeDate0, ..., size) for the Excel file. --%>
<html><head><title>Tjänster per kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Tjänster per kund</h1>
<form method="get" action="showServices">
  <input type="hidden" name="method" value="searchInstallations">
  Kund-id <input name="customerId" value="<c:out value='${param.customerId}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty installations}">
<form method="post" action="showServices">
  <input type="hidden" name="method" value="exportInstallationsIntoXls">
  <table border="1">
    <tr><th>Anläggning</th><th>Aktiverad</th><th>Fakturerad från</th><th>Fakturerad till</th><th>Period</th><th>Avgift</th></tr>
    <c:forEach var="i" items="${installations}" varStatus="s">
    <tr><td><c:out value="${i.IInstallationId}"/><input type="hidden" name="installationId${s.index}" value="<c:out value='${i.IInstallationId}'/>"></td>
        <td><c:out value="${i.IActiveDate}"/><input type="hidden" name="activeDate${s.index}" value="<c:out value='${i.IActiveDate}'/>"></td>
        <td><c:out value="${i.IInvoiceFromDate}"/><input type="hidden" name="invoiceFromDate${s.index}" value="<c:out value='${i.IInvoiceFromDate}'/>"></td>
        <td><c:out value="${i.IInvoiceToDate}"/><input type="hidden" name="invoiceToDate${s.index}" value="<c:out value='${i.IInvoiceToDate}'/>"></td>
        <td><c:out value="${i.IInvoicePeriod}"/><input type="hidden" name="invoicePeriod${s.index}" value="<c:out value='${i.IInvoicePeriod}'/>"></td>
        <td><c:out value="${i.IInvoiceFee}"/><input type="hidden" name="invoiceFee${s.index}" value="<c:out value='${i.IInvoiceFee}'/>"></td></tr>
    </c:forEach>
  </table>
  <input type="hidden" name="size" value="${installations.size()}">
  <button type="submit">Exportera till Excel</button>
</form>
</c:if>
</body></html>
