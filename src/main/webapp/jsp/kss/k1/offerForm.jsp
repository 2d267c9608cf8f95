<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showOfferForm (TimestampAction dispatchToOfferForm, newOffer, updateOffer): the connection offer of a case; a new
     offer (formValues, with its number) is downloaded as an RTF document (streamDocument). --%>
<html><head><title>Offert</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="f" value="${formValues}"/>
<h1>Offert anslutning</h1>
<c:if test="${onLoad == 'true'}"><p>Offert <c:out value="${f.offerId}"/> är skapad.
  <a href="timestamp?method=streamDocument&amp;offerId=${f.offerId}&amp;propertyName=${f.propertyName}&amp;installationAdress=${f.installationAdress}&amp;postCode=${f.postCode}&amp;postAdress=${f.postAdress}&amp;caseType=${f.caseType}&amp;fuseType=${f.fuseType}&amp;preferredInstallation=${f.preferredInstallation}&amp;includingSAT=${f.includingSAT}&amp;excludingSAT=${f.excludingSAT}">Hämta offerten (RTF)</a> |
  <a href="timestamp?method=updateOffer&amp;offerId=${f.offerId}&amp;caseId=${param.caseId}&amp;caseTypeId=${param.caseTypeId}">Ändra offerten</a></p></c:if>
<form method="post" action="timestamp">
  <input type="hidden" name="method" value="newOffer">
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>">
  <table>
    <tr><td>Fastighet</td><td><input name="propertyName" value="<c:out value='${f.propertyName}'/>"></td></tr>
    <tr><td>Anläggningsadress</td><td><input name="installationAdress" value="<c:out value='${f.installationAdress}'/>"></td></tr>
    <tr><td>Postnr</td><td><input name="postCode" value="<c:out value='${f.postCode}'/>"></td></tr>
    <tr><td>Postort</td><td><input name="postAdress" value="<c:out value='${f.postAdress}'/>"></td></tr>
    <tr><td>Ärendetyp</td><td><input name="caseType" value="<c:out value='${f.caseType}'/>"></td></tr>
    <tr><td>Säkring</td><td><input name="fuseType" value="<c:out value='${f.fuseType}'/>"></td></tr>
    <tr><td>Önskad anslutning</td><td><input name="preferredInstallation" value="<c:out value='${f.preferredInstallation}'/>"></td></tr>
    <tr><td>Pris inkl. moms</td><td><input name="includingSAT" value="<c:out value='${f.includingSAT}'/>"></td></tr>
    <tr><td>Pris exkl. moms</td><td><input name="excludingSAT" value="<c:out value='${f.excludingSAT}'/>"></td></tr>
  </table>
  <button type="submit">Skapa offert</button>
</form>
</body></html>
