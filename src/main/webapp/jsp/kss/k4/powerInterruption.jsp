<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- powerInterruption (PowerInterruptionAction.viewPowerInterruption, savePowerInterruptionToSuccel): an installation
     (IInstallationId, INetwork) and its customer (CCustomerId) with the meters (compCallVO), the installations on its
     service line (nrOfInstallationsOnServis) and its failure status in Succel (failureStatusResponse, through the
     Succel bridge); a failure is registered in Succel and the page shown again; links to the histories. --%>
<html><head><title>Strömavbrott</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Strömavbrott</h1>
<%@ include file="constraints.jspf" %>
<c:set var="inst" value="${compCallVO.installationData}"/>
<form method="post" action="powerInterruption">
  <input type="hidden" name="method" value="viewPowerInterruption"/>
  Anläggning <input name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  Nät <input name="INetwork" value="<c:out value='${inst.INetwork}'/>"/>
  Kund <input name="CCustomerId" value="<c:out value='${compCallVO.customerData.CCustomerId}'/>"/>
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty inst.IInstallationId and not empty failureStatusResponse}">
<c:url var="q" value=""><c:param name="IInstallationId" value="${inst.IInstallationId}"/><c:param name="INetwork" value="${inst.INetwork}"/><c:param name="CCustomerId" value="${compCallVO.customerData.CCustomerId}"/></c:url>
<h2>Anläggning <c:out value="${inst.IInstallationId} ${inst.INetwork}"/></h2>
<p><c:out value="${inst.IStreet} ${inst.IStreetNo}, ${inst.IPostCode} ${inst.IPostAddress}"/>; kund <c:out value="${compCallVO.customerData.CCustomerId}"/>;
  servis <c:out value="${inst.IServisNo}"/> med <c:out value="${nrOfInstallationsOnServis}"/> anläggningar;
  mätare <c:forEach var="m" items="${compCallVO.meterNoVec}"><c:out value="${m}"/> </c:forEach></p>
<h2>Driftstatus i Succel</h2>
<p>Område <c:out value="${failureStatusResponse.areaName}"/>, status <c:out value="${failureStatusResponse.fstatName}"/>,
  linje <c:out value="${failureStatusResponse.line}"/>; fel <c:out value="${failureStatusResponse.arrayLength}"/>,
  <a href="powerInterruption${q}&amp;method=interruptionHistory">avbrottshistorik</a> (<c:out value="${failureStatusResponse.numberOfInstallationHistory}"/>),
  <a href="powerInterruption${q}&amp;method=customerHistory">kundhistorik</a> (<c:out value="${failureStatusResponse.numberOfCustomerHistory}"/>),
  <a href="powerInterruption${q}&amp;method=avisering">aviseringar</a> (<c:out value="${failureStatusResponse.numberOfAnnouncments}"/>)</p>
<table border="1"><tr><th>Start</th><th>Arbete påbörjat</th><th>Slut</th><th>Feltyp</th><th>Nät</th><th>Avbrottstyp</th><th>Berörda</th><th>Aviserat</th><th>Information</th></tr>
  <c:forEach var="f" items="${failureStatusResponse.failureArray}"><tr><td><c:out value="${f.startTime}"/></td><td><c:out value="${f.workStartTime}"/></td>
    <td><c:out value="${f.endTime}"/></td><td><c:out value="${f.failureType}"/></td><td><c:out value="${f.failureNet}"/></td>
    <td><c:out value="${f.interuptionType}"/></td><td><c:out value="${f.numberOfAffected}"/></td><td><c:out value="${f.announced}"/></td>
    <td><c:out value="${f.failureInfo}"/></td></tr></c:forEach></table>
<h2>Anmäl fel till Succel</h2>
<form method="post" action="powerInterruption">
  <input type="hidden" name="method" value="savePowerInterruptionToSuccel"/>
  <input type="hidden" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  <input type="hidden" name="INetwork" value="<c:out value='${inst.INetwork}'/>"/>
  <input type="hidden" name="CCustomerId" value="<c:out value='${compCallVO.customerData.CCustomerId}'/>"/>
  <table>
    <tr><td>Feltyp</td><td><input name="failureType" value="<c:out value='${pwData.failureType}'/>"/></td></tr>
    <tr><td>Kontaktperson</td><td><input name="contactPerson" value="<c:out value='${pwData.contactPerson}'/>"/></td></tr>
    <tr><td>Telefon</td><td><input name="contactPhone" value="<c:out value='${pwData.contactPhone}'/>"/></td></tr>
    <tr><td>Feldatum (ÅÅÅÅ-MM-DD) och tid (tt:mm)</td><td><input name="failureDate" value="<c:out value='${pwData.failureDate}'/>"/> <input name="failureTime" value="<c:out value='${pwData.failureTime}'/>"/></td></tr>
    <tr><td>Information</td><td><input name="failureMessage" size="60" value="<c:out value='${pwData.failureMessage}'/>"/></td></tr>
    <tr><td>Viktig driftinfo</td><td><select name="viktigDriftInfo"><option value="0">Nej</option><option value="1">Ja</option></select></td></tr>
    <tr><td></td><td>
      <label><input type="checkbox" name="grannarDrabbade" value="J"/> Grannar drabbade</label>
      <label><input type="checkbox" name="hemmma" value="J"/> Hemma</label>
      <label><input type="checkbox" name="huvudSakring" value="J"/> Huvudsäkring bytt</label>
      <label><input type="checkbox" name="jordfelsBrytare" value="J"/> Jordfelsbrytare</label>
      <label><input type="checkbox" name="jordfelsBrytareKontrollerad" value="J"/> Jordfelsbrytare kontrollerad</label>
      <label><input type="checkbox" name="luftLedning" value="J"/> Luftledning</label>
      <label><input type="checkbox" name="jordKabel" value="J"/> Jordkabel</label></td></tr>
  </table>
  <button type="submit">Anmäl</button>
</form>
</c:if>
</body></html>
