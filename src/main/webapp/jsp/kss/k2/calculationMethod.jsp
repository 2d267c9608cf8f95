<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changeCalculationMethod (and changeMeter): an installation's metering as a meter change case (session changeMeterVO:
     caseBeanData, installationBeanData, caseInstallationBeanData, compositeMeterHash). --%>
<html><head><title>Beräkningsmetod</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Ändra beräkningsmetod</h1>
<c:set var="v" value="${sessionScope.changeMeterVO}"/>
<form method="get" action="calculationMethod">
  <input type="hidden" name="method" value="loadChangeMeter">
  <input type="hidden" name="newSession" value="true">
  Anläggnings-id <input name="installationId" value="<c:out value='${v.installationBeanData.IInstallationId}'/>">
  Nät <input name="network" size="3" value="<c:out value='${v.installationBeanData.INetwork}'/>">
  eller ärende <input name="caseId" value="<c:out value='${v.caseBeanData.caseId}'/>">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty v.installationBeanData.IInstallationId}">
<p>Anläggning <c:out value="${v.installationBeanData.IInstallationId} (${v.installationBeanData.INetwork}) ${v.installationBeanData.IStreet} ${v.installationBeanData.IStreetNo}"/>,
   kund <c:out value="${v.customerBeanData.CCustomerId} ${v.customerBeanData.CFirstName} ${v.customerBeanData.CLastName}"/>;
   nu: mätmetod <c:out value="${v.installationBeanData.IMeasureMethod}"/>, beräkningsmetod <c:out value="${v.installationBeanData.ICalculationMethod}"/></p>
<table border="1">
  <tr><th>Mätare</th><th>Start</th><th>Funktion</th></tr>
  <c:forEach var="e" items="${v.compositeMeterHash}">
  <tr><td><c:out value="${e.key}"/></td><td><c:out value="${e.value.instMeterBeanData.imStartDate}"/></td><td><c:out value="${e.value.meterBeanData.MFunctionId}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="calculationMethod">
  <input type="hidden" name="method" value="saveChangeMeter">
  <input type="hidden" name="installationId" value="<c:out value='${v.installationBeanData.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${v.installationBeanData.INetwork}'/>">
  <input type="hidden" name="customerId" value="<c:out value='${v.customerBeanData.CCustomerId}'/>">
  <table>
    <tr><td>Ärende</td><td><c:out value="${v.caseBeanData.caseId}"/><input type="hidden" name="caseId" value="<c:out value='${v.caseBeanData.caseId}'/>"></td></tr>
    <tr><td>Datum</td><td><c:out value="${v.caseBeanData.caseDate}"/> nytt (M/d/yy) <input name="caseDate"></td></tr>
    <tr><td>Beräkningsmetod</td><td><input name="calculationMethod" value="<c:out value='${v.caseInstallationBeanData.calculationMethod}'/>"></td></tr>
    <tr><td>Mätmetod</td><td><input name="measureMethod" value="<c:out value='${v.caseInstallationBeanData.measureMethod}'/>"></td></tr>
    <tr><td>Avläsningsmetod</td><td><input name="readingMethod" value="<c:out value='${v.caseInstallationBeanData.readingMethod}'/>"></td></tr>
    <tr><td>Avläsningsintervall</td><td><input name="readingInterval" value="<c:out value='${v.caseInstallationBeanData.readingInterval}'/>"></td></tr>
    <tr><td>Information</td><td><input name="caseInfo" value="<c:out value='${v.caseBeanData.caseInfo}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
</c:if>
</body></html>
