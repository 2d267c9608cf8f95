<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- leasedMeter: leased meters of an owner per GSIL year (request meterVO: the criteria; allMeterVec, endedMeterVec,
     replMeterVec: the lists). --%>
<html><head><title>Hyrda mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Hyrda mätare</h1>
<form method="post" action="leasedMeter">
  GSIL-år <input name="gsilYear" size="4" value="<c:out value='${meterVO.gsilYear}'/>">
  Koncessionsområde <input name="concessionArea" size="6" value="<c:out value='${meterVO.concessionArea}'/>">
  Ägare (kontakt-id) <input name="contactId" size="8" value="<c:out value='${meterVO.contactId}'/>">
  Startår från <input name="startDate" size="4" value="<c:out value='${meterVO.startDate}'/>">
  till <input name="endDate" size="4" value="<c:out value='${meterVO.endDate}'/>"><br>
  <select name="method">
    <option value="listAllLeasedMeter">Hyrda mätare i drift</option>
    <option value="updateEndedMeter">Avsluta nedtagna hyrda mätare</option>
    <option value="listEndedMeter">Avslutade hyrda mätare</option>
    <option value="listReplacingMeter">Mätare utan hyresavtal (ersättning)</option>
  </select>
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty allMeterVec}">
<h2>Hyrda mätare i drift</h2> <a href="leasedMeter?method=createReport&amp;reportType=allMeter">Excel</a>
<table border="1">
  <tr><th>Anläggning</th><th>Adress</th><th>Mätare</th><th>Fabrikat</th><th>Typ</th><th>Hyrd från</th><th>Kategori</th><th>Restvärde</th></tr>
  <c:forEach var="m" items="${allMeterVec}">
  <tr><td><c:out value="${m.installationId}"/></td><td><c:out value="${m.street} ${m.streetNo}${m.letter}"/></td><td><c:out value="${m.meterNo}"/></td>
      <td><c:out value="${m.factory}"/></td><td><c:out value="${m.typeName}"/></td><td><c:out value="${m.productionYear}"/></td>
      <td><c:out value="${m.category}"/></td><td><c:out value="${m.restValue}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty endedMeterVec}">
<h2>Avslutade hyrda mätare</h2> <a href="leasedMeter?method=createReport&amp;reportType=endedMeter">Excel</a>
<table border="1">
  <tr><th>Anläggning</th><th>Adress</th><th>Mätare</th><th>Fabrikat</th><th>Typ</th><th>Installerad</th><th>Kategori</th><th>Hyrd från</th><th>Restvärde</th><th>Ägare</th></tr>
  <c:forEach var="m" items="${endedMeterVec}">
  <tr><td><c:out value="${m.installationId}"/></td><td><c:out value="${m.street} ${m.streetNo}${m.letter}"/></td><td><c:out value="${m.meterNo}"/></td>
      <td><c:out value="${m.factory}"/></td><td><c:out value="${m.typeName}"/></td><td><c:out value="${m.productionYear}"/></td>
      <td><c:out value="${m.category}"/></td><td><c:out value="${m.startDate}"/></td><td><c:out value="${m.restValue}"/></td><td><c:out value="${m.contactId}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty replMeterVec}">
<h2>Mätare utan hyresavtal</h2> <a href="leasedMeter?method=createReport&amp;reportType=replacingMeter">Excel</a>
<form method="post" action="leasedMeter">
  <input type="hidden" name="method" value="commitReplacingMeter">
  <input type="hidden" name="replMeterVecSize" value="${replMeterVec.size()}">
  <input type="hidden" name="gsilYear" value="<c:out value='${meterVO.gsilYear}'/>">
  <input type="hidden" name="concessionArea" value="<c:out value='${meterVO.concessionArea}'/>">
  <input type="hidden" name="contactId" value="<c:out value='${meterVO.contactId}'/>">
  <table border="1">
    <tr><th>Ta med</th><th>Anläggning</th><th>Adress</th><th>Mätare</th><th>Fabrikat</th><th>Typ</th><th>Kategori</th><th>Installerad</th><th>Restvärde</th></tr>
    <c:forEach var="m" items="${replMeterVec}" varStatus="s">
    <tr><td><input type="checkbox" name="replMeter${s.index}" value="Y" checked>
            <input type="hidden" name="installationId${s.index}" value="<c:out value='${m.installationId}'/>">
            <input type="hidden" name="network${s.index}" value="<c:out value='${m.network}'/>">
            <input type="hidden" name="meterNo${s.index}" value="<c:out value='${m.meterNo}'/>">
            <input type="hidden" name="startDate${s.index}" value="<c:out value='${m.startDate}'/>"></td>
        <td><c:out value="${m.installationId}"/></td><td><c:out value="${m.street} ${m.streetNo}${m.letter}"/></td><td><c:out value="${m.meterNo}"/></td>
        <td><c:out value="${m.factory}"/></td><td><c:out value="${m.typeName}"/></td><td><c:out value="${m.category}"/></td>
        <td><c:out value="${m.productionYear}"/></td><td><c:out value="${m.restValue}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara (omarkerade tas bort)</button>
</form>
</c:if>
<p>Försök: GSIL-år 2026, koncessionsområde K2B, ägare 24001.</p>
</body></html>
