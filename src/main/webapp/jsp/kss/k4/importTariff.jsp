<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importTariff (ImportsAction importTariff, saveTariff): a tariff file (lines installation;new tariff code;from date)
     is read into tariffVec with each installation's current tariff; the rows chosen (saveTariff<i>=Y) change tariff
     from the new date; errorVec lists the rows that could not be changed. --%>
<html><head><title>Import av tariffer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av tariffbyten</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importTariff">
  Fil <input type="file" name="fileName"> <button type="submit">Läs in</button>
</form>
<c:if test="${not empty tariffVec}">
<form method="post" action="imports">
  <input type="hidden" name="method" value="saveTariff">
  <input type="hidden" name="tariffVecSize" value="${tariffVec.size()}">
  <table border="1">
    <tr><th>Byt</th><th>Anläggning</th><th>Nät</th><th>Säkring</th><th>Tariff</th><th>Från</th><th>Ny tariff</th><th>Från</th><th>Årsförbrukning</th><th>Fel</th></tr>
    <c:forEach var="t" items="${tariffVec}" varStatus="s">
    <tr>
      <td><c:if test="${empty t.errorMsg}"><input type="checkbox" name="saveTariff${s.index}" value="Y" checked></c:if>
        <input type="hidden" name="installationId${s.index}" value="<c:out value='${t.installationId}'/>">
        <input type="hidden" name="network${s.index}" value="<c:out value='${t.network}'/>">
        <input type="hidden" name="fuse${s.index}" value="<c:out value='${t.fuse}'/>">
        <input type="hidden" name="tariffCode${s.index}" value="<c:out value='${t.tariffCode}'/>">
        <input type="hidden" name="fromDate${s.index}" value="<c:out value='${t.fromDate}'/>">
        <input type="hidden" name="tariffCodeNew${s.index}" value="<c:out value='${t.tariffCodeNew}'/>">
        <input type="hidden" name="fromDateNew${s.index}" value="<c:out value='${t.fromDateNew}'/>">
        <input type="hidden" name="annualConsumption${s.index}" value="<c:out value='${t.annualConsumption}'/>"></td>
      <td><c:out value="${t.installationId}"/></td><td><c:out value="${t.network}"/></td><td><c:out value="${t.fuse}"/></td>
      <td><c:out value="${t.tariffCode}"/></td><td><c:out value="${t.fromDate}"/></td>
      <td><c:out value="${t.tariffCodeNew}"/></td><td><c:out value="${t.fromDateNew}"/></td>
      <td><c:out value="${t.annualConsumption}"/></td><td><c:out value="${t.errorMsg}"/></td>
    </tr>
    </c:forEach>
  </table>
  <button type="submit">Spara tariffbyten</button>
</form>
</c:if>
<c:if test="${not empty errorVec}">
<h2>Ej sparade</h2>
<table border="1"><tr><th>Anläggning</th><th>Ny tariff</th><th>Fel</th></tr>
<c:forEach var="t" items="${errorVec}"><tr><td><c:out value="${t.installationId}"/></td><td><c:out value="${t.tariffCodeNew}"/></td><td><c:out value="${t.errorMsg}"/></td></tr></c:forEach>
</table>
</c:if>
<c:if test="${not empty param.tariffVecSize and empty errorVec and empty exception}"><p>Tariffbytena är sparade.</p></c:if>
</body></html>
