<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- installer / saveInstaller / new_installer_success (CustomerAction searchInstaller, getInstaller, saveInstaller): installers found
     (installerVect), one installer with its firm, address and phones (installerVO); Spara creates it (an authority id
     that an installer has shows that installer, kept in the session, instead: contactExists). --%>
<html><head><title>Installatör</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Installatör</h1>
<form method="post" action="customer">
  <input type="hidden" name="method" value="searchInstaller">
  Behörighetsnr <input name="inAutohorityId" value="<c:out value='${param.inAutohorityId}'/>">
 <button type="submit">Sök installatör</button>
</form>
<c:if test="${not empty installerVect}">
<table border="1"><tr><th>Installatör</th><th>Namn</th><th>Behörighetsnr</th><th>Företag</th></tr>
  <c:forEach var="i" items="${installerVect}">
  <tr><td><a href="customer?method=getInstaller&amp;inContactId=${i.installerBeanData.inContactId}"><c:out value="${i.installerBeanData.inContactId}"/></a></td>
      <td><c:out value="${i.contactInstallerBeanData.conFirstName} ${i.contactInstallerBeanData.conLastName}"/></td>
      <td><c:out value="${i.installerBeanData.inAutohorityId}"/></td><td><c:out value="${i.contactFirmBeanData.conLastName} ${i.contactFirmBeanData.conOrgNo}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:set var="iv" value="${contactExists == '1' and empty installerVO ? sessionScope['ConCaseAction.installerCallback.saveInstaller'] : installerVO}"/><c:set var="ib" value="${iv.installerBeanData}"/><c:set var="fb" value="${iv.contactFirmBeanData}"/>
<c:set var="ad" value="${empty iv.installerAddresses ? null : iv.installerAddresses[0]}"/>
<c:if test="${contactExists == '1'}"><p>Installatören eller företaget finns redan.</p></c:if>
<h2><c:out value="${empty ib.inContactId ? 'Ny installatör' : 'Installatör '}"/><c:out value="${ib.inContactId}"/></h2>
<form method="post" action="customer">
  <input type="hidden" name="method" value="saveInstaller"><input type="hidden" name="inContactId" value="<c:out value='${ib.inContactId}'/>">
  <input type="hidden" name="conContactId" value="<c:out value='${fb.conContactId}'/>">
  <table>
    <tr><td>Förnamn</td><td><input name="inFirstName" value="<c:out value='${empty ib.inFirstName ? iv.contactInstallerBeanData.conFirstName : ib.inFirstName}'/>"></td>
        <td>Efternamn</td><td><input name="inLastName" value="<c:out value='${empty ib.inLastName ? iv.contactInstallerBeanData.conLastName : ib.inLastName}'/>"></td></tr>
    <tr><td>Behörighetsnr</td><td><input name="inAutohorityId" value="<c:out value='${ib.inAutohorityId}'/>"></td>
        <td>Behörighet</td><td><input name="inAutohorityRange" value="<c:out value='${ib.inAutohorityRange}'/>"></td></tr>
    <tr><td>Registernr</td><td><input name="inRegisterNo" value="<c:out value='${ib.inRegisterNo}'/>"></td>
        <td>Notering</td><td><input name="inNote" value="<c:out value='${ib.inNote}'/>"></td></tr>
    <tr><td>Företag</td><td><input name="conLastName" value="<c:out value='${fb.conLastName}'/>"></td>
        <td>Företagets orgnr</td><td><input name="conOrgNo" value="<c:out value='${fb.conOrgNo}'/>"></td></tr>
    <tr><td>Gata</td><td><input name="caStreet" value="<c:out value='${ad.caStreet}'/>"></td>
        <td>Postnr, ort</td><td><input name="caPostCode" size="6" value="<c:out value='${ad.caPostCode}'/>"> <input name="caPostAddress" value="<c:out value='${ad.caPostAddress}'/>"></td></tr>
    <tr><td>Telefon</td><td><input name="instTele1" value="<c:out value='${iv.installerCommunicationTypes.INSTTELE1.ccCommunication}'/>"></td>
        <td>E-post</td><td><input name="email" value="<c:out value="${iv.installerCommunicationTypes['E-POST'].ccCommunication}"/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="customer?method=dispatch&amp;dispatchPage=installer">Ny installatör</a></p>
</body></html>
