<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changeMeter (ChangeMeterAction loadChangeMeter, saveChangeMeter, destroyCase): a meter change case (types 18, 41) of an
     installation's meter, kept in the session as changeMeterVO; its timestamps through case?method=viewTimeStamp. --%>
<html><head><title>Mätarbyte</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="vo" value="${sessionScope.changeMeterVO}"/>
<c:set var="cd" value="${vo.caseBeanData}"/>
<c:set var="inst" value="${vo.installationBeanData}"/>
<h1>Mätarbyte <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<p><a href="changeMeter?method=dispatch&amp;dispatchPage=changeMeterMass&amp;newSession=true">Massbyte av mätare</a></p>
<form method="post" action="changeMeter">
  <input type="hidden" name="method" value="loadChangeMeter">
  <input type="hidden" name="newSession" value="true">
  Anläggning <input name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  Nät <input name="network" size="4" value="<c:out value='${inst.INetwork}'/>">
  eller ärende <input name="caseId" size="10">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty inst.IInstallationId}">
<p>Anläggning <c:out value="${inst.IInstallationId} ${inst.INetwork}, ${inst.IStreet} ${inst.IStreetNo}"/>.
  Kund: <c:out value="${vo.customerBeanData.CCustomerId} ${vo.customerBeanData.CFirstName} ${vo.customerBeanData.CLastName}"/>
  (avtal: <c:out value="${hasContract}"/>).
  <c:if test="${not empty cd.caseId}">Status på ärendet: <c:choose><c:when test="${cd.statusId == '1'}">Ny</c:when><c:when test="${cd.statusId == '2'}">Pågående</c:when>
  <c:when test="${cd.statusId == '3'}">Avslutat</c:when><c:when test="${cd.statusId == '4'}">Makulerat</c:when></c:choose>.</c:if></p>
<form method="post" action="changeMeter">
  <input type="hidden" name="method" value="saveChangeMeter">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${inst.INetwork}'/>">
  <input type="hidden" name="customerId" value="<c:out value='${empty cd.CCustomerId ? vo.customerBeanData.CCustomerId : cd.CCustomerId}'/>">
  <table>
    <tr><td>Ärendetyp</td><td><select name="caseTypeId"><option value=""></option>
      <c:forEach var="o" items="18:Mätarbyte via mätarleverantör,41:Lagstadgat mätarbyte"><c:set var="k" value="${o.split(':')[0]}"/>
      <option value="${k}" ${cd.caseTypeId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td></tr>
    <tr><td>Ärendedatum</td><td><input name="caseDate" value="<c:out value='${cd.caseDate}'/>"></td></tr>
    <tr><td>Orsak</td><td><input name="caseReasonId" value="<c:out value='${cd.caseReasonId}'/>"></td></tr>
    <tr><td>Utförarenhet</td><td><input name="performerUnitId" value="<c:out value='${cd.performerUnitId}'/>"></td></tr>
    <tr><td>Säkring</td><td><input name="fuse" value="<c:out value='${vo.caseInstallationBeanData.fuse}'/>"></td></tr>
    <tr><td>Mätarplacering</td><td><input name="meterPlacement" value="<c:out value='${vo.caseInstallationBeanData.meterPlacement}'/>"></td></tr>
    <tr><td>Kontaktperson</td><td><input type="hidden" name="conContactId" value="<c:out value='${vo.contactVO.contactBeanData.conContactId}'/>">
      förnamn <input name="conFirstname" value="<c:out value='${vo.contactVO.contactBeanData.conFirstName}'/>">
      efternamn <input name="conLastname" value="<c:out value='${vo.contactVO.contactBeanData.conLastName}'/>">
      telefon <input name="conPhone" value="<c:out value='${vo.contactVO.contactCommunicationBeanDataPhone.ccCommunication}'/>"></td></tr>
    <tr><td>Ärendeinformation</td><td><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <h2>Mätare</h2>
  <table border="1"><tr><th>Byts</th><th>Mätarnummer</th><th>Startdatum</th><th>Status</th></tr>
  <c:forEach var="m" items="${vo.compositeMeterHash}" varStatus="s">
    <tr><td><input type="radio" name="meter" value="${s.count}" ${vo.caseMeterBeanData.meterNo == m.key ? 'checked' : ''}>
      <input type="hidden" name="meterNo${s.count}" value="<c:out value='${m.key}'/>"></td>
      <td><c:out value="${m.key}"/></td><td><c:out value="${m.value.instMeterBeanData.imStartDate}"/></td>
      <td><c:out value="${m.value.meterBeanData.MStatus}"/></td></tr>
    <c:set var="meterCount" value="${s.count}"/>
  </c:forEach></table>
  <input type="hidden" name="noOfMeter" value="${empty meterCount ? 0 : meterCount}">
  <c:if test="${not empty vo.caseMeterBeanData.meterNo}"><p>Mätare som byts: <c:out value="${vo.caseMeterBeanData.meterNo}"/></p></c:if>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty cd.caseId}">
<p><a href="casePerformer?method=viewPerformerMasterCaseByParentCaseId&amp;parentCaseId=${cd.caseId}&amp;parentCaseTypeId=${cd.caseTypeId}&amp;parentDistrictId=${cd.districtId}">Arbetsorder</a> |
  <a href="case?method=viewTimeStamp&amp;caseId=${cd.caseId}&amp;parentCaseId=${cd.caseId}&amp;action=changeMeter&amp;newMethod=loadChangeMeter&amp;caseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Tidslägen</a></p>
<form method="post" action="changeMeter"><input type="hidden" name="method" value="destroyCase"><button type="submit">Makulera</button></form>
</c:if>
</c:if>
</body></html>
