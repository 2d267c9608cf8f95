<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- moveManagement (CustomerCaseAction): the move out (ccvoAv) and move in (ccvoIn) of an installation and the meter
     reading (mvo), kept in the session; saveMoveManagement stores both cases, the timestamps of the move-out case and the reading; destroyMoveManagement
     (Makulera flytten) cancels the move. --%>
<html><head><title>Flytt</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="av" value="${sessionScope.ccvoAv}"/><c:set var="in" value="${sessionScope.ccvoIn}"/><c:set var="mvo" value="${sessionScope.mvo}"/>
<c:set var="cd" value="${av.caseBeanData}"/><c:set var="ts" value="${av.timestamp}"/>
<h1>Flytt</h1>
<form method="get" action="customercase">
  <input type="hidden" name="method" value="loadMoveManagement"><input type="hidden" name="newSession" value="true">
  Anläggning <input name="installationId" value="<c:out value='${cd.IInstallationId}'/>">
  Nät <input name="network" size="3" value="<c:out value='${cd.INetwork}'/>">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty cd.IInstallationId}">
<p>Anläggning <c:out value="${av.installationBeanData.IInstallationId}"/> (<c:out value="${av.installationBeanData.INetwork}"/>),
  status <c:out value="${av.installationBeanData.IStatus}"/>, mätare <c:out value="${av.meterReadingVOOld.meterNo}"/></p>
<form method="post" action="customercase" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveMoveManagement">
  <input type="hidden" name="installationId" value="<c:out value='${cd.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${cd.INetwork}'/>">
  <input type="hidden" name="caseIdAv" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseIdIn" value="<c:out value='${in.caseBeanData.caseId}'/>">
  <h2>Avflyttning <c:out value="${cd.caseId}"/></h2>
  <table>
    <tr><td>Kundnr</td><td><input name="customerIdAv" value="<c:out value='${empty cd.CCustomerId ? av.customerBeanData.CCustomerId : cd.CCustomerId}'/>">
      <c:out value="${av.customerBeanData.CFirstName} ${av.customerBeanData.CLastName}"/></td></tr>
    <tr><td>Avflyttningsdatum</td><td><c:out value="${cd.caseDate}"/> <input name="avflyttDate" placeholder="nytt datum"></td></tr>
    <tr><td>Avtal bekräftat</td><td><input type="checkbox" name="confirmContractAvflytt" value="Y" ${av.confirmContractAvflytt == 'Y' ? 'checked' : ''}></td></tr>
  </table>
  <h2>Inflyttning <c:out value="${in.caseBeanData.caseId}"/></h2>
  <table>
    <tr><td>Kundnr</td><td><input name="customerIdIn" value="<c:out value='${in.caseBeanData.CCustomerId}'/>">
      <c:out value="${in.customerBeanData.CFirstName} ${in.customerBeanData.CLastName}"/></td></tr>
    <tr><td>Person-/organisationsnr</td><td><input name="orgNoIn" value="<c:out value='${in.customerBeanData.COrgNo}'/>"></td></tr>
    <tr><td>Inflyttningsdatum</td><td><c:out value="${in.caseBeanData.caseDate}"/> <input name="inflyttDate" placeholder="nytt datum"></td></tr>
    <tr><td>Adresstyp / löpnr</td><td><input name="addressType" size="3" value="<c:out value='${in.caseBeanData.AAddressType}'/>">
      <input name="addressSeq" size="3" value="<c:out value='${in.caseBeanData.AAddressSeq}'/>"></td></tr>
    <tr><td>Avtal bekräftat</td><td><input type="checkbox" name="confirmContractInflytt" value="Y" ${av.confirmContractInflytt == 'Y' ? 'checked' : ''}></td></tr>
  </table>
  <h2>Mätarställning</h2>
  <table>
    <tr><td>Avläsningsdatum</td><td><input name="readdt" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${mvo.readDt}'/>"></td>
        <td>Ställning</td><td><input name="reading" value="<c:out value='${mvo.meterReading}'/>"></td>
        <td>Ställning LL</td><td><input name="readingll" value="<c:out value='${mvo.meterReadingLL}'/>"></td></tr>
  </table>
  <%@ include file="timestamps.jspf" %>
  <c:if test="${empty ts.timeStampVec}"><input type="hidden" name="vecsize" value="0"></c:if>
  <button type="submit">Spara</button>
</form>
<%-- calculateMeterReading (a saved move): the reading of the move-out date is calculated and stored (type B; on the latest
     reading's date, type C, when the move-out lies before it), Mätarställning mottagen is signed and the move-out activated --%>
<c:if test="${not empty cd.caseId}">
<form method="post" action="customercase">
  <input type="hidden" name="method" value="calculateMeterReading">
  <input type="hidden" name="installationId" value="<c:out value='${cd.IInstallationId}'/>"><input type="hidden" name="network" value="<c:out value='${cd.INetwork}'/>">
  <input type="hidden" name="caseIdAv" value="<c:out value='${cd.caseId}'/>"><input type="hidden" name="caseIdIn" value="<c:out value='${in.caseBeanData.caseId}'/>">
  <input type="hidden" name="customerIdIn" value="<c:out value='${in.caseBeanData.CCustomerId}'/>">
  Senaste ställning <c:out value="${av.meterReadingVOOld.readDt} ${av.meterReadingVOOld.meterReading} ${av.meterReadingVOOld.idReadingType}"/>
  <button type="submit">Beräkna mätarställning</button>
</form>
</c:if>
<c:if test="${not empty cd.caseId}"><p><a href="customercase?method=temporaryCustomerAddressView&amp;firstTime=1&amp;ACaseId=${cd.caseId}&amp;ACustomerId=${empty cd.CCustomerId ? av.customerBeanData.CCustomerId : cd.CCustomerId}&amp;AInstallationId=${cd.IInstallationId}">Tillfällig adress</a></p></c:if>
<%-- removeNewCustomer: the move-in case is deleted (destroyCase, a move-in: destroyCaseMoveIn) and the move reloaded without it --%>
<c:if test="${not empty in.caseBeanData.caseId}"><p><a href="customercase?method=removeNewCustomer">Ta bort ny kund</a></p></c:if>
<c:if test="${not empty cd.caseId}"><p><a href="customercase?method=destroyMoveManagement&amp;caseIdAv=${cd.caseId}&amp;installationId=${cd.IInstallationId}&amp;network=${cd.INetwork}">Makulera flytten</a></p></c:if>
</c:if>
</body></html>
