<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewDocuments (CaseDocumentAction viewDocuments): the documents of the case timestamps of an installation and
     customer (documents of CaseDocumentBeanData); createConnectionOrder: a document of a connection case (order type; an
     inspection protocol by its number), made by the report generator and downloaded; createDebtLetter: the debt letter of
     a suspension (183/237); the customer work orders are printed from printWorkorders.jsp. Also the page of "timestamp"
     (a refusal of those, shown by the menu). --%>
<html><head><title>Ärendedokument</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Ärendedokument</h1>
<form method="get" action="caseDocument">
  <input type="hidden" name="method" value="viewDocuments">
  Anläggning <input name="installationId" value="<c:out value='${param.installationId}'/>">
  Kundnr <input name="customerId" value="<c:out value='${param.customerId}'/>">
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty param.installationId and not empty param.customerId}">
<table border="1"><tr><th>Ärende</th><th>Dokument</th><th>Typ</th><th>Sparat</th></tr>
  <c:forEach var="d" items="${documents}">
  <tr><td><c:out value="${d.caseId}"/></td><td><c:out value="${d.linkName}"/></td><td><c:out value="${d.mimeType}"/></td><td><c:out value="${d.storageDate}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty documents}"><p>Inga dokument.</p></c:if>
</c:if>
<h2>Dokument för anslutningsärende</h2>
<form method="get" action="caseDocument">
  <input type="hidden" name="method" value="createConnectionOrder">
  Ärende <input name="caseId" size="10">
  <select name="orderType"><option value="anslutningsorder">Anslutningsorder</option><option value="offert">Offert</option>
    <option value="orderbekraftelse">Orderbekräftelse</option><option value="besiktnings_protokoll">Besiktningsprotokoll</option></select>
  Protokoll nr <input name="recordNr" size="4">
  <button type="submit">Skapa dokument</button>
</form>
<h2>Skuldbrev</h2>
<form method="get" action="caseDocument">
  <input type="hidden" name="method" value="createDebtLetter">
  Frånkopplingsärende <input name="caseId" size="10" required>
  <button type="submit">Skapa skuldbrev</button>
</form>
<p><a href="caseDocument?method=printMultipleCustomerWorkorders&amp;functionality=loadIds">Skriv ut arbetsordrar för kundkontaktsärenden</a></p>
</body></html>
