<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- verification (VerificationAction loadVerification, saveVerification, destroyCase, copyFromLastCase): a verification case
     (type 128) of an installation's meter, its verification (verificationVO) and the readings of the meter's counters. --%>
<html><head><title>Verifiering</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="vo" value="${verificationVO}"/>
<c:set var="cd" value="${vo.caseBeanData}"/>
<c:set var="ver" value="${vo.verificationBeanData}"/>
<c:set var="inst" value="${vo.installationBeanData}"/>
<c:set var="con" value="${vo.contactVOResponsible.contactBeanData}"/>
<h1>Verifiering <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="verification">
  <input type="hidden" name="method" value="loadVerification"><input type="hidden" name="caseTypeId" value="128">
  Ärende <input name="caseId" size="10" value="<c:out value='${cd.caseId}'/>">
  <button type="submit">Hämta ärende</button>
</form>
<p><a href="verification?method=dispatch&amp;dispatchPage=searchVerification">Sök verifieringar</a></p>
<c:if test="${not empty cd.caseId}">
<p>Anläggning <c:out value="${inst.IInstallationId} ${inst.INetwork}, ${inst.IStreet} ${inst.IStreetNo}"/>; mätare
  <c:out value="${vo.instMeterBeanData.imMeterNo}"/>. Status på ärendet: <c:choose><c:when test="${cd.statusId == '1'}">Ny</c:when>
  <c:when test="${cd.statusId == '2'}">Pågående</c:when><c:when test="${cd.statusId == '3'}">Avslutat</c:when>
  <c:when test="${cd.statusId == '4'}">Makulerat</c:when></c:choose>.</p>
<form method="post" action="verification" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveVerification">
  <input type="hidden" name="docId" value="<c:out value='${vo.caseDocumentBeanData.docId}'/>">
  <input type="hidden" name="fileId" value="<c:out value='${vo.caseDocumentBeanData.fileId}'/>">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="caseStatus" value="<c:out value='${cd.statusId}'/>">
  <input type="hidden" name="caseReasonId" value="<c:out value='${cd.caseReasonId}'/>">
  <input type="hidden" name="customerId" value="<c:out value='${cd.CCustomerId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${inst.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${inst.INetwork}'/>">
  <input type="hidden" name="meterNo" value="<c:out value='${vo.instMeterBeanData.imMeterNo}'/>">
  <input type="hidden" name="verificationId" value="<c:out value='${vo.caseInstallationBeanData.verificationId}'/>">
  <input type="hidden" name="verVerificationId" value="<c:out value='${ver.verVerificationId}'/>">
  <input type="hidden" name="verContactIdResponsible" value="<c:out value='${ver.verContactIdResponsible}'/>">
  <table>
    <tr><td>Verifieringsdatum</td><td><input name="verVerificationDate" value="<c:out value='${ver.verVerificationDate}'/>"></td></tr>
    <tr><td>Nästa verifiering</td><td><input name="verNextVerificationDate" value="<c:out value='${ver.verNextVerificationDate}'/>"> (tomt: sex år senare)</td></tr>
    <tr><td>Status</td><td><input name="verificationStatus" value="<c:out value='${ver.verStatus}'/>"></td></tr>
    <tr><td>Entreprenör</td><td><input name="verContactIdContractor" value="<c:out value='${ver.verContactIdContractor}'/>"></td></tr>
    <tr><td>Kontaktperson</td><td>förnamn <input name="conFirstname" value="<c:out value='${con.conFirstName}'/>">
      efternamn <input name="conLastname" value="<c:out value='${con.conLastName}'/>"></td></tr>
    <tr><td>Uppmärkt</td><td><select name="eanLabel"><option value=""></option>
      <option value="Y" ${inst.IEanLabel == 'Y' ? 'selected' : ''}>Ja</option><option value="N" ${inst.IEanLabel == 'N' ? 'selected' : ''}>Nej</option></select></td></tr>
    <tr><td>Säkring</td><td><input name="verFuse" value="<c:out value='${ver.verFuse}'/>"> typ <input name="verFuseType" value="<c:out value='${ver.verFuseType}'/>"></td></tr>
    <tr><td>Mätare märk-/abonnerad kapacitet 100 %</td><td><input name="verMeterMarkCapacity100P" value="<c:out value='${ver.verMeterMarkCapacity100P}'/>">
      <input name="verMeterSubscrCapacity100P" value="<c:out value='${ver.verMeterSubscrCapacity100P}'/>"> 20 % <input name="verMeterSubscrCapacity20P" value="<c:out value='${ver.verMeterSubscrCapacity20P}'/>"></td></tr>
    <tr><td>Protokoll</td><td><input type="file" name="minutesOfTheVerification">
      <c:if test="${not empty vo.caseDocumentBeanData.docId}"><a href="verification?method=getFile&amp;docId=${vo.caseDocumentBeanData.docId}"><c:out value="${vo.caseDocumentBeanData.linkName}"/></a></c:if></td></tr>
    <tr><td>Anteckningar</td><td><textarea name="verNotes" rows="3" cols="60"><c:out value="${ver.verNotes}"/></textarea></td></tr>
  </table>
  <h2>Mätarställningar</h2>
  <table border="1"><tr><th>Räkneverk</th><th>Senaste</th><th>Ny mätarställning</th></tr>
  <c:forEach var="f" items="${vo.functionCounterHash}" varStatus="s">
    <c:set var="no" value="${f.value.functionCounterBean.fcCounterNo}"/><c:set var="mr" value="${vo.meterReadingHash[no]}"/>
    <tr><td><c:out value="${no} ${f.value.functionCounterBean.fcCounterNoDesc}"/>
      <input type="hidden" name="counterno${s.count}" value="<c:out value='${no}'/>">
      <input type="hidden" name="counternoDesc${s.count}" value="<c:out value='${f.value.functionCounterBean.fcCounterNoDesc}'/>">
      <input type="hidden" name="measurandId${s.count}" value="<c:out value='${mr.measurandId}'/>">
      <input type="hidden" name="measurandId${no}" value="<c:out value='${mr.measurandId}'/>"></td>
      <td><c:out value="${mr.meterReading}"/></td><td><input name="meterReading${no}"></td></tr>
    <c:set var="counters" value="${s.count}"/>
  </c:forEach></table>
  <input type="hidden" name="numOfCounters" value="${empty counters ? 0 : counters}">
  <button type="submit" name="saveParam" value="save">Spara</button>
  <button type="submit" name="saveParam" value="saveClose">Spara och avsluta</button>
</form>
<%-- copyFromLastCase: the verification and contact person last saved in this session (copiedVerificationVO) are shown
     on this case, to be saved with Spara --%>
<c:set var="last" value="${sessionScope.copiedVerificationVO}"/>
<c:if test="${not empty last.caseBeanData.caseId and last.caseBeanData.caseId != cd.caseId}">
<p><a href="verification?method=copyFromLastCase&amp;caseId=${cd.caseId}">Kopiera från senaste ärendet (<c:out value="${last.caseBeanData.caseId}"/>)</a></p></c:if>
<p><a href="verification?method=viewTimeStamp&amp;caseId=${cd.caseId}&amp;parentCaseId=${cd.parentCaseId}&amp;parentCaseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Tidslägen</a></p>
<form method="post" action="verification"><input type="hidden" name="method" value="destroyCase">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="verificationId" value="<c:out value='${vo.caseInstallationBeanData.verificationId}'/>">
  <button type="submit">Makulera</button></form>
</c:if>
</body></html>
