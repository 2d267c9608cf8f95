<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- importDecedentEstates (ImportsAction importDecedentEstates): an Excel file of decedent estates (first sheet, a header
     row naming the columns: socialSecurityNo, customerId, customerFirstName, customerLastName, invoiceAddress,
     Anläggningsid or deliverySiteId, utility, dateOfDecease); each row becomes a decedent-estate case (type 236) with
     its letter date; composite_import lists the rows imported and those not imported. --%>
<html><head><title>Import av dödsbon</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av dödsbon</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importDecedentEstates">
  Fil (xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<p><a href="decedentEstates?method=searchDecedentEstates">Sök dödsbon</a></p>
<c:set var="ci" value="${composite_import}"/>
<c:if test="${not empty ci}">
<h2>Importerade</h2>
<table border="1"><tr><th>Ärende</th><th>Kund</th><th>Namn</th><th>Anläggning</th><th>Dödsdatum</th><th>Brevdatum</th><th>Resultat</th></tr>
<c:forEach var="r" items="${ci.succesfullyImportedDecedentEstates}">
  <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.customerId}"/></td><td><c:out value="${r.customerFirstName} ${r.customerLastName}"/></td>
      <td><c:out value="${r.deliverySiteId}"/></td><td><c:out value="${r.dateOfDecease}"/></td><td><c:out value="${r.decedentLetterDate}"/></td><td><c:out value="${r.importResult}"/></td></tr>
</c:forEach></table>
<form method="post" action="decedentEstates">
  <input type="hidden" name="method" value="exportDecedentEstatesImportDataIntoXls"><input type="hidden" name="XLStype" value="success">
  <c:forEach var="r" items="${ci.succesfullyImportedDecedentEstates}" varStatus="s"><input type="hidden" name="socialSecurityNo${s.index}" value="<c:out value='${r.socialSecurityNo}'/>"><input type="hidden" name="customerId${s.index}" value="<c:out value='${r.customerId}'/>"><input type="hidden" name="customerFirstName${s.index}" value="<c:out value='${r.customerFirstName}'/>"><input type="hidden" name="customerLastName${s.index}" value="<c:out value='${r.customerLastName}'/>"><input type="hidden" name="invoiceAddress${s.index}" value="<c:out value='${r.invoiceAddress}'/>"><input type="hidden" name="deliverySiteId${s.index}" value="<c:out value='${r.deliverySiteId}'/>"><input type="hidden" name="utility${s.index}" value="<c:out value='${r.utility}'/>"><input type="hidden" name="dateOfDecease${s.index}" value="<c:out value='${r.dateOfDecease}'/>"><input type="hidden" name="caseId${s.index}" value="<c:out value='${r.caseId}'/>"><input type="hidden" name="decedentLetterDate${s.index}" value="<c:out value='${r.decedentLetterDate}'/>"></c:forEach>
  <input type="hidden" name="size" value="${empty ci.succesfullyImportedDecedentEstates ? 0 : fn:length(ci.succesfullyImportedDecedentEstates)}"><button type="submit">Excel-lista över importerade</button>
</form>
<h2>Ej importerade</h2>
<table border="1"><tr><th>Kund</th><th>Namn</th><th>Anläggning</th><th>Dödsdatum</th><th>Fel</th></tr>
<c:forEach var="r" items="${ci.notImportedDecedentEstates}">
  <tr><td><c:out value="${r.customerId}"/></td><td><c:out value="${r.customerFirstName} ${r.customerLastName}"/></td>
      <td><c:out value="${r.deliverySiteId}"/></td><td><c:out value="${r.dateOfDecease}"/></td><td><c:out value="${r.importResult}"/></td></tr>
</c:forEach></table>
<form method="post" action="decedentEstates">
  <input type="hidden" name="method" value="exportDecedentEstatesImportDataIntoXls"><input type="hidden" name="XLStype" value="failed">
  <c:forEach var="r" items="${ci.notImportedDecedentEstates}" varStatus="s"><input type="hidden" name="socialSecurityNo${s.index}" value="<c:out value='${r.socialSecurityNo}'/>"><input type="hidden" name="customerId${s.index}" value="<c:out value='${r.customerId}'/>"><input type="hidden" name="customerFirstName${s.index}" value="<c:out value='${r.customerFirstName}'/>"><input type="hidden" name="customerLastName${s.index}" value="<c:out value='${r.customerLastName}'/>"><input type="hidden" name="invoiceAddress${s.index}" value="<c:out value='${r.invoiceAddress}'/>"><input type="hidden" name="deliverySiteId${s.index}" value="<c:out value='${r.deliverySiteId}'/>"><input type="hidden" name="utility${s.index}" value="<c:out value='${r.utility}'/>"><input type="hidden" name="dateOfDecease${s.index}" value="<c:out value='${r.dateOfDecease}'/>"><input type="hidden" name="importResult${s.index}" value="<c:out value='${r.importResult}'/>"></c:forEach>
  <input type="hidden" name="size" value="${empty ci.notImportedDecedentEstates ? 0 : fn:length(ci.notImportedDecedentEstates)}"><button type="submit">Excel-lista över ej importerade</button>
</form>
</c:if>
</body></html>
