<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installerCallback (installer): Koppla connects the installer (contact id) and its firm to the
     connection case and its installation sub cases (connect); Sök installatör lists installers by name
     (searchAll); Sök företag and Nytt företag go to the company search and the new company (searchCompany, createCompany),
     which come back with the firm (searchCompanyCallback, createCompanyCallback); Koppla till företaget relates an
     installer to the firm (connectInstallerToFirm). --%>
<html><head><title>FOCUS - Installatör</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="caseId" value="${not empty ccdata.caseId ? ccdata.caseId : param.caseId}"/>
<c:set var="caseTypeId" value="${not empty param.caseTypeId ? param.caseTypeId : ccdata.caseTypeId}"/>
<c:set var="firm" value="${installerVO.contactFirmBeanData}"/>
<h1>Installatör för ärende <c:out value="${caseId}"/></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<c:if test="${not empty firm.conContactId}">
  <p>Företag <c:out value="${firm.conContactId}"/>: <c:out value="${firm.conLastName}"/> (<c:out value="${firm.conOrgNo}"/>)</p>
  <form method="post" action="${kss}/concase">
    <input type="hidden" name="method" value="installerCallback"/>
    <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/>
    <input type="hidden" name="conContactId" value="<c:out value='${firm.conContactId}'/>"/>
    <input type="hidden" name="connectInstallerToFirm" value="1"/>
    Installatör (kontakt-id) <input type="text" name="inContactId" size="10"/>
    <button type="submit">Koppla till företaget</button>
  </form>
</c:if>
<c:if test="${not empty installerVect}">
<table border="1">
  <tr><th>Installatör</th><th>Namn</th><th>Behörighet</th><th>Företag</th><th></th></tr>
  <c:forEach var="i" items="${installerVect}">
    <tr><td><c:out value="${i.installerBeanData.inContactId}"/></td>
      <td><c:out value="${i.contactInstallerBeanData.conFirstName}"/> <c:out value="${i.contactInstallerBeanData.conLastName}"/></td>
      <td><c:out value="${i.installerBeanData.inAutohorityId}"/></td>
      <td><c:out value="${i.contactFirmBeanData.conContactId}"/> <c:out value="${i.contactFirmBeanData.conLastName}"/></td>
      <td><form method="post" action="${kss}/concase">
        <input type="hidden" name="method" value="installerCallback"/>
        <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/>
        <input type="hidden" name="connect" value="1"/>
        <input type="hidden" name="inContactId" value="<c:out value='${i.installerBeanData.inContactId}'/>"/>
        <input type="hidden" name="conContactId" value="<c:out value='${i.contactFirmBeanData.conContactId}'/>"/>
        <button type="submit">Välj</button></form></td></tr>
  </c:forEach>
</table>
</c:if>
<h2>Sök installatör</h2>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installerCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/>
  <input type="hidden" name="searchAll" value="1"/>
  <input type="hidden" name="croleActive" value="Y"/>
  Förnamn <input type="text" name="conFirstNameInstaller" value="<c:out value='${param.conFirstNameInstaller}'/>"/>
  Efternamn <input type="text" name="conLastNameInstaller" value="<c:out value='${param.conLastNameInstaller}'/>"/>
  <button type="submit">Sök</button>
</form>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installerCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/>
  <button type="submit" name="searchCompany" value="1">Sök företag</button>
  <button type="submit" name="createCompany" value="1">Nytt företag</button>
</form>
<h2>Koppla installatör och företag till ärendet</h2>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installerCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/>
  <input type="hidden" name="connect" value="1"/>
  Installatör (kontakt-id) <input type="text" name="inContactId" size="10"/>
  Företag (kontakt-id) <input type="text" name="conContactId" size="10" value="<c:out value='${firm.conContactId}'/>"/>
  <button type="submit">Koppla</button>
</form>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
