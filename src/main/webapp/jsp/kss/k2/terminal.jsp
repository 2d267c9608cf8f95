<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- terminal of the equipment register: the terminal kept in the session (compositeTVO: terminalBeanData, its make
     terminalManufBeanData, inputs terminalInputs of CompositeInputVO, outputs terminalOutputs). saveTerminal creates or
     changes it with its inputs (noOfInputs, tiInputNo0..) and outputs (noOfOutputs, toOutputNo0..);
     addTerminalManufToTerminal&TManufId=.. takes a make; addInstallationToTerminal&IInstallationId=..&INetwork=.. adds an
     input per measurand of the installation; addOutputsToTerminal adds two output rows; removeTerminalInput&inputCounter=i
     ends an input (its end date given); removeTerminal ends the terminal; changeTerminal&newTerminalId=.. (from a case). --%>
<html><head><title>Terminal</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<c:set var="tc" value="${sessionScope.compositeTVO}"/>
<c:set var="t" value="${tc.terminalBeanData}"/>
<h1>Terminal <c:out value="${t.TTerminalId}"/></h1>
<p><a href="equipment?method=searchTerminal&amp;showpage=true">Sök terminal</a></p>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="saveTerminal">
  <table>
  <tr><td>Terminalnr</td><td><input name="TTerminalId" value="<c:out value='${t.TTerminalId}'/>"></td>
      <td>Status</td><td><c:out value="${t.TStatus}"/><input type="hidden" name="TStatus" value="<c:out value='${t.TStatus}'/>"></td></tr>
  <tr><td>Grupp</td><td><input name="TGroupId" value="<c:out value='${t.TGroupId}'/>"></td>
      <td>Telefonnr</td><td><input name="TTelephoneNo" value="<c:out value='${t.TTelephoneNo}'/>"></td></tr>
  <tr><td>Fabrikat</td><td><input name="TManufId" value="<c:out value='${t.TManufId}'/>"> <c:out value="${tc.terminalManufBeanData.tmTypeName}"/></td>
      <td>Tillverkningsår (ÅÅÅÅ)</td><td><input name="TManufactureDate" value="<c:out value='${empty t.TManufactureDate ? "" : fn:substring(t.TManufactureDate, 0, 4)}'/>"></td></tr>
  <tr><td>Inköpspris</td><td><input name="TPurchasePrice" value="<c:out value='${t.TPurchasePrice}'/>"></td>
      <td>Programversion</td><td><input name="TProgVersion" value="<c:out value='${t.TProgVersion}'/>"></td></tr>
  <tr><td>Nätstation</td><td><input name="TTransfSubstation" value="<c:out value='${t.TTransfSubstation}'/>"></td>
      <td>Fabriksnr</td><td><input name="TFactoryId" value="<c:out value='${t.TFactoryId}'/>"></td></tr>
  <tr><td>Antal ingångar</td><td><input name="TNoOfInputs" value="<c:out value='${t.TNoOfInputs}'/>"></td>
      <td>Antal utgångar</td><td><input name="TNoOfOutputs" value="<c:out value='${t.TNoOfOutputs}'/>"></td></tr>
  <tr><td>Abonnemangsägare</td><td><input name="TPhoneSubscriptionOwner" value="<c:out value='${t.TPhoneSubscriptionOwner}'/>"></td>
      <td>Från / till</td><td><c:out value="${t.TStartDate} ${t.TEndDate}"/></td></tr>
  </table>
  <h2>Ingångar</h2>
  <table border="1"><tr><th>Nr</th><th>Anläggning</th><th>Nät</th><th>Mätpunkt</th><th>Serietyp</th><th>Impuls</th><th>Omsättning</th><th>Funktion</th><th>Från (ÅÅÅÅ-MM-DD)</th><th>Till</th></tr>
  <c:forEach var="in" items="${tc.terminalInputs}" varStatus="s"><c:set var="ti" value="${in.terminalInputBeanData}"/><c:set var="i" value="${s.index}"/>
  <tr><td><input name="tiInputNo${i}" size="3" value="<c:out value='${ti.tiInputNo}'/>"></td>
      <td><c:out value="${ti.tiInstallationId}"/><input type="hidden" name="tiInstallationId${i}" value="<c:out value='${ti.tiInstallationId}'/>"></td>
      <td><c:out value="${ti.tiNetwork}"/><input type="hidden" name="tiNetwork${i}" value="<c:out value='${ti.tiNetwork}'/>"></td>
      <td><input name="tiMeasurandId${i}" size="6" value="<c:out value='${empty ti.tiMeasurandId ? in.instMeasurandBeanData.imdMeasurandId : ti.tiMeasurandId}'/>"></td>
      <td><input name="tiTypeOfSerie${i}" size="4" value="<c:out value='${ti.tiTypeOfSerie}'/>"></td>
      <td><input name="tiImpulse${i}" size="5" value="<c:out value='${ti.tiImpulse}'/>"></td>
      <td><input name="tiOmsattning${i}" size="5" value="<c:out value='${ti.tiOmsattning}'/>"></td>
      <td><input name="tiInputFunction${i}" size="4" value="<c:out value='${ti.tiInputFunction}'/>"></td>
      <td><input name="tiStartDate${i}" size="10" value="<c:out value='${ti.tiStartDate}'/>"></td>
      <td><input name="tiEndDate${i}" size="10" value="<c:out value='${ti.tiEndDate}'/>"></td></tr>
  <c:set var="noIn" value="${s.count}"/>
  </c:forEach></table>
  <input type="hidden" name="noOfInputs" value="<c:out value='${empty noIn ? 0 : noIn}'/>">
  <h2>Utgångar</h2>
  <table border="1"><tr><th>Nr</th><th>Kod</th><th>Från (ÅÅÅÅ-MM-DD)</th><th>Till</th></tr>
  <c:forEach var="to" items="${tc.terminalOutputs}" varStatus="s"><c:set var="i" value="${s.index}"/>
  <tr><td><input name="toOutputNo${i}" size="3" value="<c:out value='${to.toOutputNo}'/>"></td>
      <td><input name="toOutputCode${i}" size="5" value="<c:out value='${to.toOutputCode}'/>"></td>
      <td><input name="toStartDate${i}" size="10" value="<c:out value='${to.toStartDate}'/>"></td>
      <td><input name="toEndDate${i}" size="10" value="<c:out value='${to.toEndDate}'/>"></td></tr>
  <c:set var="noOut" value="${s.count}"/>
  </c:forEach></table>
  <input type="hidden" name="noOfOutputs" value="<c:out value='${empty noOut ? 0 : noOut}'/>">
  <button type="submit">Spara</button>
</form>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="addTerminalManufToTerminal">
  Fabrikat <input name="TManufId"> <button type="submit">Hämta fabrikat</button>
  <a href="equipment?method=searchTerminalManuf&amp;showpage=true">Sök fabrikat</a>
</form>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="addInstallationToTerminal">
  Anläggning <input name="IInstallationId"> Nät <input name="INetwork" size="3" value="E"> <button type="submit">Lägg till ingångar</button>
</form>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="addOutputsToTerminal"><button type="submit">Nya utgångar</button>
</form>
<c:forEach var="in" items="${tc.terminalInputs}" varStatus="s">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="removeTerminalInput"><input type="hidden" name="inputCounter" value="${s.index}">
  <input type="hidden" name="noOfInputs" value="<c:out value='${noIn}'/>"><input type="hidden" name="TTerminalId" value="<c:out value='${t.TTerminalId}'/>">
  <c:forEach var="in2" items="${tc.terminalInputs}" varStatus="s2"><c:set var="ti2" value="${in2.terminalInputBeanData}"/>
  <c:forEach var="f" items="tiInputNo,tiInstallationId,tiNetwork,tiMeasurandId,tiTypeOfSerie,tiImpulse,tiOmsattning,tiInputFunction,tiStartDate"><input type="hidden" name="${f}${s2.index}" value="<c:out value='${ti2[f]}'/>"></c:forEach>
  <c:if test="${s2.index != s.index}"><input type="hidden" name="tiEndDate${s2.index}" value="<c:out value='${ti2.tiEndDate}'/>"></c:if>
  </c:forEach>
  Ingång <c:out value="${in.terminalInputBeanData.tiInputNo}"/>: slutdatum <input name="tiEndDate${s.index}" size="10"> <button type="submit">Avsluta ingång</button>
</form>
</c:forEach>
<c:if test="${not empty t.TTerminalId}">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="removeTerminal"><button type="submit">Ta bort terminal</button>
</form>
</c:if>
<c:if test="${not empty tc.caseBeanData.caseId}">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="changeTerminal"><input type="hidden" name="noOfInputs" value="0">
  Ny terminal <input name="newTerminalId"> <button type="submit">Byt terminal</button>
</form>
</c:if>
</body></html>
