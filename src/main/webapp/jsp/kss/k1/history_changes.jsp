<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The change histories of HistoryAction (installation, actor, meter, current and voltage transformer, clock, terminal): historyVec
     of changed fields; installationData / meterData / data name what was asked for. --%>
<html><head><title>Ändringshistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Ändringshistorik <c:out value="${param.method}"/></h1>
<p><c:out value="${installationData.IInstallationId} ${installationData.INetwork} ${meterData.MMeterNo} ${param.ctCurrentTransfId} ${param.vtVoltageTransfId} ${param.clClockId} ${param.TTerminalId}"/></p>
<table border="1"><tr><th>Startdatum</th><th>Fält</th><th>Gammalt värde</th><th>Nytt värde</th><th>Applikation</th><th>Användare</th><th>Ändrad</th></tr>
  <c:forEach var="h" items="${historyVec}">
  <tr><td><c:out value="${h.startDate}"/></td><td><c:out value="${h.fieldType}"/></td><td><c:out value="${h.oldValue}"/></td><td><c:out value="${h.newValue}"/></td>
      <td><c:out value="${h.application}"/></td><td><c:out value="${h.userName}"/></td><td><c:out value="${h.changeDate}"/></td></tr>
  </c:forEach>
</table>
<h2>Visa ändringar för</h2>
<form method="post" action="history"><input type="hidden" name="method" value="installationChangesHistoryCallback">
  Anläggning <input name="IInstallationId" value="<c:out value='${installationData.IInstallationId}'/>"> Nät <input name="INetwork" value="<c:out value='${installationData.INetwork}'/>">
  <button type="submit">Anläggning</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="actorChangesHistoryCallback">
  Anläggning <input name="IInstallationId" value="<c:out value='${installationData.IInstallationId}'/>"> Nät <input name="INetwork" value="<c:out value='${installationData.INetwork}'/>">
  <button type="submit">Aktörer</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="meterChangesHistoryCallback">
  Mätarnr <input name="MMeterNo" value="<c:out value='${meterData.MMeterNo}'/>"> <button type="submit">Mätare</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="currentTransfChangesHistoryCallback">
  Strömtrafo <input name="ctCurrentTransfId" value="<c:out value='${param.ctCurrentTransfId}'/>"> <button type="submit">Strömtrafo</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="voltageTransfChangesHistoryCallback">
  Spänningstrafo <input name="vtVoltageTransfId" value="<c:out value='${param.vtVoltageTransfId}'/>"> <button type="submit">Spänningstrafo</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="clockChangesHistoryCallback">
  Ur <input name="clClockId" value="<c:out value='${param.clClockId}'/>"> <button type="submit">Ur</button></form>
<form method="post" action="history"><input type="hidden" name="method" value="terminalChangesHistoryCallback">
  Terminal <input name="TTerminalId" value="<c:out value='${param.TTerminalId}'/>"> <button type="submit">Terminal</button></form>
<c:if test="${not empty installationData.IInstallationId}">
<c:set var="hi" value="${installationData.IInstallationId}"/><c:set var="hn" value="${installationData.INetwork}"/><c:set var="hc" value="${customerData.CCustomerId}"/>
<%@ include file="history_links.jspf" %>
</c:if>
</body></html>
