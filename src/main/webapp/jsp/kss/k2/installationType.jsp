<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- changeInstallationType: an installation's type (request instSimpleVO: inst, the installation; instType, its
     InstallationTypeData; validationErrors after a refused save). installation?method=saveInstallationType stores it
     (the type is required; dates ÅÅÅÅ-MM-DD; an empty field keeps its stored value). --%>
<html><head><title>Anläggningstyp</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Anläggningstyp</h1>
<c:set var="inst" value="${instSimpleVO.inst}"/>
<c:set var="t" value="${instSimpleVO.instType}"/>
<p>Anläggning <c:out value="${inst.IInstallationId} (${inst.INetwork}) ${inst.IStreet} ${inst.IStreetNo}"/>
  | <a href="installation?method=installationCallback&amp;getInstallation=1&amp;IInstallationId=${inst.IInstallationId}&amp;INetwork=${inst.INetwork}">Till anläggningen</a></p>
<c:forEach var="e" items="${validationErrors}"><div style="color:red"><c:out value="${e.attributeName}: ${e.errorDescription}"/></div></c:forEach>
<form method="post" action="installation">
  <input type="hidden" name="method" value="saveInstallationType">
  <input type="hidden" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${inst.INetwork}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${t.installationId}'/>">
  <table>
    <tr><td>Anläggningstyp</td><td><input name="installationType" value="<c:out value='${t.installationType}'/>"></td></tr>
    <tr><td>Undertyp</td><td><input name="installationSubType" value="<c:out value='${t.installationSubType}'/>"></td></tr>
    <tr><td>Nettofakturering</td><td><input type="checkbox" name="invoiceNet" value="true" ${t.isInvoiceNet() ? 'checked' : ''}>
      typ <input name="invoiceNetType" value="<c:out value='${t.invoiceNetType}'/>">
      fr.o.m. <input name="invoiceNetFromDate" size="10" value="<fmt:formatDate value='${t.invoiceNetFromDate}' pattern='yyyy-MM-dd'/>">
      t.o.m. <input name="invoiceNetToDate" size="10" value="<fmt:formatDate value='${t.invoiceNetToDate}' pattern='yyyy-MM-dd'/>"></td></tr>
    <tr><td>Summamätning</td><td><input type="checkbox" name="sumMeasure" value="true" ${t.isSumMeasure() ? 'checked' : ''}>
      serie <input name="sumMeasureSeries" value="<c:out value='${t.sumMeasureSeries}'/>">
      fr.o.m. <input name="sumMeasureFromDate" size="10" value="<fmt:formatDate value='${t.sumMeasureFromDate}' pattern='yyyy-MM-dd'/>">
      t.o.m. <input name="sumMeasureToDate" size="10" value="<fmt:formatDate value='${t.sumMeasureToDate}' pattern='yyyy-MM-dd'/>"></td></tr>
    <tr><td>Fiktiv anläggning</td><td><input type="checkbox" name="fictiveInst" value="true" ${t.isFictiveInst() ? 'checked' : ''}></td></tr>
    <tr><td>Tillhör anläggning</td><td><input type="checkbox" name="belongsTo" value="true" ${t.isBelongsTo() ? 'checked' : ''}>
      <input name="belongsToInst" value="<c:out value='${t.belongsToInst}'/>"></td></tr>
    <c:if test="${not empty t.connectedInstallations}">
    <tr><td>Anslutna anläggningar</td><td><c:forEach var="ci" items="${t.connectedInstallations}"><c:out value="${ci} "/></c:forEach></td></tr>
    </c:if>
  </table>
  <button type="submit">Spara</button>
</form>
</body></html>
