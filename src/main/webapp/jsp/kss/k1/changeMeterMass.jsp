<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changeMeterMass (ChangeMeterAction searchChangeMeterMass, saveChangeMeterMass, printSearchResult): mass meter change. The
     search (kept in the session as changeMeterMassVO) finds the installations' mounted meters by criteria; the chosen rows
     (meterChangeCounter = row index) each get a meter change case with its work order under one main case (type 137); with printWorkorders=true
     the work orders are printed as a PDF by the report generator, fetched through index?doViewFileOnDisk=<exportFile>. --%>
<html><head><title>Massbyte av mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="mass" value="${sessionScope.changeMeterMassVO}"/>
<h1>Massbyte av mätare</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="changeMeter">
  <input type="hidden" name="method" value="searchChangeMeterMass"><input type="hidden" name="newSession" value="true">
  Urval <select name="searchParameter1"><option value=""></option>
    <c:forEach var="o" items="i.installation_id:Anläggning,i.reading_area:Avläsningsområde,im.start_date:Monteringsdatum">
    <c:set var="k" value="${o.split(':')[0]}"/><option value="${k}" ${mass.searchParameter1 == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select>
  fr.o.m <input name="searchValueFrom1" value="<c:out value='${mass.searchValueFrom1}'/>"> t.o.m <input name="searchValueTo1" value="<c:out value='${mass.searchValueTo1}'/>"><br>
  Anläggning <input name="installationId" value="<c:out value='${mass.installationId}'/>">
  Nät <input name="network" size="4" value="<c:out value='${mass.network}'/>">
  Distrikt <input name="district" size="6" value="<c:out value='${mass.district}'/>">
  Mätartyp <input name="typeName" value="<c:out value='${mass.typeName}'/>">
  Mätmetod <input name="measureMethod" size="4" value="<c:out value='${mass.measureMethod}'/>">
  Koncessionsområde <input name="concessionArea" size="8" value="<c:out value='${mass.concessionArea}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty mass.caseMeterChangeVect}">
<p><a href="changeMeter?method=printSearchResult&amp;caseTypeName=Mätarbyte">Excel</a>
  <c:if test="${not empty mass.mainCaseId}"> | Huvudärende <c:out value="${mass.mainCaseId}"/></c:if>
  <c:if test="${not empty exportFile}"> | <a href="index?doViewFileOnDisk=${exportFile}">Arbetsordrar (PDF)</a></c:if></p>
<form method="post" action="changeMeter">
  <input type="hidden" name="method" value="saveChangeMeterMass">
  <input type="hidden" name="mainCaseId" value="<c:out value='${mass.mainCaseId}'/>">
  <table>
    <tr><td>Benämning</td><td><input name="caseNameId" value="<c:out value='${mass.caseInfo}'/>"></td></tr>
    <tr><td>Ärendetyp</td><td><select name="caseTypeId"><option value="18">Mätarbyte via mätarleverantör</option><option value="41">Lagstadgat mätarbyte</option></select></td></tr>
    <tr><td>Utförarenhet</td><td><input name="performerUnitId" value="<c:out value='${mass.performerUnitId}'/>"></td></tr>
    <tr><td>Orsak</td><td><input name="caseReasonId" value="<c:out value='${mass.caseReasonId}'/>"></td></tr>
    <tr><td>Ärendeinformation</td><td><input name="caseInfo" size="50"></td></tr>
    <tr><td>Kontaktperson</td><td>förnamn <input name="conFirstname"> efternamn <input name="conLastname"> telefon <input name="conPhone"></td></tr>
  </table>
  <table border="1"><tr><th></th><th>Ärende</th><th>Mätare</th><th>Monterad</th><th>Adress</th><th>Säkring</th><th>Status</th><th>Anläggning</th><th>Kund</th><th>Fel</th></tr>
  <c:forEach var="r" items="${mass.caseMeterChangeVect}" varStatus="s"><c:set var="i" value="${s.index}"/>
    <tr><td><input type="checkbox" name="meterChangeCounter" value="${i}"></td>
      <td><c:out value="${r.caseBeanData.caseId}"/><input type="hidden" name="caseId${i}" value="<c:out value='${r.caseBeanData.caseId}'/>"></td>
      <td><c:out value="${r.instMeterBeanData.imMeterNo}"/><input type="hidden" name="meterNo${i}" value="<c:out value='${r.instMeterBeanData.imMeterNo}'/>"></td>
      <td><c:out value="${r.instMeterBeanData.imStartDate}"/><input type="hidden" name="meterStartDate${i}" value="<c:out value='${r.instMeterBeanData.imStartDate}'/>"></td>
      <td><c:out value="${r.installationBeanData.IStreet} ${r.installationBeanData.IStreetNo}, ${r.installationBeanData.IPostCode} ${r.installationBeanData.IPostAddress}"/></td>
      <td><c:out value="${r.installationBeanData.IFuse}"/></td><td><c:out value="${r.installationBeanData.IStatus}"/></td>
      <td><c:out value="${r.installationBeanData.IInstallationId} ${r.installationBeanData.INetwork}"/>
        <input type="hidden" name="installationId${i}" value="<c:out value='${r.installationBeanData.IInstallationId}'/>">
        <input type="hidden" name="network${i}" value="<c:out value='${r.installationBeanData.INetwork}'/>"></td>
      <td><c:out value="${r.instCustomerBeanData.icCustomerId}"/><input type="hidden" name="customerId${i}" value="<c:out value='${r.instCustomerBeanData.icCustomerId}'/>"></td>
      <td><c:out value="${r.errorMsg}"/></td></tr>
  </c:forEach></table>
  <label><input type="checkbox" name="printWorkorders" value="true"> Skriv ut arbetsorder</label>
  <button type="submit">Skapa mätarbyten</button>
</form>
</c:if>
<c:if test="${not empty mass and empty mass.caseMeterChangeVect and not empty mass.searchParameter1}"><p>Ingen träff</p></c:if>
<p><a href="changeMeter?method=dispatch&amp;dispatchPage=changeMeter&amp;newSession=true">Mätarbyte</a></p>
</body></html>
