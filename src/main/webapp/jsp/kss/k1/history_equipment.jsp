<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryInstMeter / prepareHistoryMeter / prepareHistoryCurrentTransf / prepareHistoryVoltageTransf (HistoryAction
     instMeterHistoryCallback, meterHistoryCallback, currentTransfHistoryCallback, voltageTransfHistoryCallback): the meters and
     tariffs of an installation (instMeterVec, instTariffVec), the installations of a meter (instMeterVec) and those of a
     transformer (historyVec). --%>
<html><head><title>Mätar- och trafohistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Mätar- och trafohistorik <c:out value="${param.imInstallationId} ${param.imNetwork} ${meterData.MMeterNo} ${param.ctCurrentTransfId} ${param.vtVoltageTransfId}"/></h1>
<c:if test="${not empty instMeterVec}">
<h2>Mätare</h2>
<table border="1"><tr><th>Mätare</th><th>Status</th><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Från</th><th>Till</th><th></th></tr>
  <c:forEach var="h" items="${instMeterVec}"><c:set var="mno" value="${empty h.MMeterNo ? meterData.MMeterNo : h.MMeterNo}"/>
  <tr><td><c:out value="${mno}"/></td><td><c:out value="${h.MStatus}"/></td><td><c:out value="${h.IInstallationId}"/></td><td><c:out value="${h.INetwork}"/></td>
      <td><c:out value="${h.IStreet} ${h.IStreetNo} ${h.ILetter}, ${h.postCode} ${h.postAddress}"/></td><td><c:out value="${h.startDate}"/></td><td><c:out value="${h.endDate}"/></td>
      <td><a href="history?method=meterHistoryCallback&amp;MMeterNo=${mno}&amp;IInstallationId=${h.IInstallationId}&amp;INetwork=${h.INetwork}">Mätarens anläggningar</a> |
          <a href="history?method=meterChangesHistoryCallback&amp;MMeterNo=${mno}">Ändringar mätare</a></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty instTariffVec}">
<h2>Tariffer</h2>
<table border="1"><tr><th>Tariff</th><th>Kod</th><th>Debiteringssystem</th><th>Från</th><th>Till</th></tr>
  <c:forEach var="t" items="${instTariffVec}">
  <tr><td><c:out value="${t.TTariffId}"/></td><td><c:out value="${t.TTariffCode}"/></td><td><c:out value="${t.TDebitSystemId}"/></td><td><c:out value="${t.startDate}"/></td><td><c:out value="${t.endDate}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty historyVec}">
<h2>Trafons mätare</h2>
<table border="1"><tr><th>Mätare</th><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Från</th><th>Till</th></tr>
  <c:forEach var="h" items="${historyVec}">
  <tr><td><c:out value="${h.MMeterNo}"/></td><td><c:out value="${h.IInstallationId}"/></td><td><c:out value="${h.INetwork}"/></td>
      <td><c:out value="${h.IStreet} ${h.IStreetNo}"/></td><td><c:out value="${h.startDate}"/></td><td><c:out value="${h.endDate}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<form method="post" action="history"><input type="hidden" name="method" value="instMeterHistoryCallback">
  Anläggning <input name="imInstallationId" value="<c:out value='${param.imInstallationId}'/>"> Nät <input name="imNetwork" value="<c:out value='${param.imNetwork}'/>"> <button type="submit">Mätare och tariffer</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="meterHistoryCallback">
  Mätarnr <input name="MMeterNo" value="<c:out value='${meterData.MMeterNo}'/>"> <button type="submit">Mätarens anläggningar</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="currentTransfHistoryCallback">
  Strömtrafo <input name="ctCurrentTransfId" value="<c:out value='${param.ctCurrentTransfId}'/>"> <button type="submit">Strömtrafons mätare</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="voltageTransfHistoryCallback">
  Spänningstrafo <input name="vtVoltageTransfId" value="<c:out value='${param.vtVoltageTransfId}'/>"> <button type="submit">Spänningstrafons mätare</button></form>
<p><a href="history?method=currentTransfChangesHistoryCallback&amp;ctCurrentTransfId=${param.ctCurrentTransfId}">Ändringar strömtrafo</a> |
   <a href="history?method=voltageTransfChangesHistoryCallback&amp;vtVoltageTransfId=${param.vtVoltageTransfId}">Ändringar spänningstrafo</a></p>
</body></html>
