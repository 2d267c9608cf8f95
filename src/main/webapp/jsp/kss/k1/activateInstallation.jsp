<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- activateInstallation (ActivateInstallationAction): the activation of a disconnected installation (the session's
     ccvoAv: the installation and its last customer, ccvoIn: the activation case, type 7, 16 after a breach of contract,
     136 after a free suspension; mvo: the meter reading). Hämta loads the installation (and its open activation case);
     Spara creates the case for the new customer or saves its timestamps (an Avslutad date ends it); Makulera cancels
     it. --%>
<html><head><title>Inkoppling</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="av" value="${sessionScope.ccvoAv}"/><c:set var="in" value="${sessionScope.ccvoIn}"/><c:set var="mvo" value="${sessionScope.mvo}"/>
<c:set var="cd" value="${in.caseBeanData}"/><c:set var="ts" value="${in.timestamp}"/><c:set var="inst" value="${av.installationBeanData}"/>
<h1>Inkoppling</h1>
<form method="get" action="activateInstallation">
  <input type="hidden" name="method" value="loadActivation"><input type="hidden" name="newSession" value="true">
  Anläggning <input name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  Nät <input name="network" size="3" value="<c:out value='${empty inst.INetwork ? "E" : inst.INetwork}'/>">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty inst.IInstallationId}">
<p>Anläggning <c:out value="${inst.IInstallationId}"/> (<c:out value="${inst.INetwork}"/>), status <c:out value="${inst.IStatus}"/>
  sedan <c:out value="${inst.IStatusDate}"/>, mätare <c:out value="${av.meterReadingVOOld.meterNo}"/></p>
<form method="post" action="activateInstallation" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveActivation">
  <input type="hidden" name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${inst.INetwork}'/>">
  <input type="hidden" name="caseIdIn" value="<c:out value='${cd.caseId}'/>">
  <h2>Ärende <c:out value="${cd.caseId}"/> <c:out value="${cd.statusName}"/></h2>
  <table>
    <tr><td>Kundnr</td><td><input name="customerIdIn" value="<c:out value='${cd.CCustomerId}'/>">
      <c:out value="${in.customerBeanData.CFirstName} ${in.customerBeanData.CLastName}"/></td></tr>
    <tr><td>Adresstyp / löpnr</td><td><input name="addressType" size="3" value="<c:out value='${cd.AAddressType}'/>">
      <input name="addressSeq" size="3" value="<c:out value='${cd.AAddressSeq}'/>"></td></tr>
    <tr><td>Inkopplingsdatum</td><td><c:out value="${cd.caseDate}"/> <input name="inkoppDate" placeholder="nytt datum"></td></tr>
    <tr><td>Tariff</td><td><select name="tariff"><option value=""></option><c:forEach var="t" items="${av.avTariff}">
      <option value="<c:out value='${t.id}'/>" ${t.id == in.caseInstallationData.tariff ? 'selected' : ''}><c:out value="${t.name}"/></option></c:forEach></select></td></tr>
    <tr><td>Information</td><td><input name="caseInfo" size="50" value="<c:out value='${cd.caseInfo}'/>"></td></tr>
    <tr><td>Avläsningsdatum</td><td><input name="readdt">
        Ställning <input name="reading" value="<c:out value='${mvo.meterReading}'/>"></td></tr>
  </table>
  <c:set var="userDates" value="${true}"/><%@ include file="timestamps.jspf" %>
  <c:if test="${empty ts.timeStampVec}"><input type="hidden" name="vecsize" value="0"></c:if>
  <button type="submit">Spara</button>
</form>
<%-- removeNewCustomer: the case is saved again without its new customer (and address) --%>
<c:if test="${not empty cd.caseId and not empty cd.CCustomerId}"><p><a href="activateInstallation?method=removeNewCustomer">Ta bort ny kund</a></p></c:if>
<c:if test="${not empty cd.caseId}"><p><a href="activateInstallation?method=destroyActivation">Makulera ärendet</a></p></c:if>
</c:if>
</body></html>
