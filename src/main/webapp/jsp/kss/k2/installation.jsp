<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- installation: search an installation (by id, EAN code or old id) and show it (instcomp: the
     installation, its customer, invoice address, tariff); the form creates or changes it
     (installation?method=saveInstallation). The wizard's steps: "Välj fakturaadress" posts the form
     to installationCallback&getInvoiceAdresses=1 (the customer's addresses, invoiceAddresses.jsp,
     whose choice returns here with the address); "Sök tariff" lists the tariffs open to new
     contracts for the fuse (searchAvailableTariff). "Uppslag": the lookups getConcArea, getMunicipality, getParish,
     getMunicipalityParish, getTariffList and getFuseClassList answer in the frame "hiddenFrame" below the form
     (installationLookup.jsp, tariffLookup.jsp), whose "Välj" fills the field of this form ("installation").
     For a case: installation?method=viewInstallationForCase&caseId=..&installationId=..&network=.. (idata) fills
     the search, which keeps the case id; on the installation shown for a case, "Kopiera anläggning" with the
     case's type (a connection case, e.g. 160) posts the form to copyPasteInstallation: the same installation
     without id and dates (caseData; the case's installation data kept in the session), to be saved under a new
     id. (A case type posted with Spara saves within the case.) --%>
<html><head><title>Anläggning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Anläggning</h1>
<%@ include file="userdate.jspf" %>
<c:set var="i" value="${instcomp.installationBeanData}"/>
<c:set var="statusDate" value="${i.IStatusDate}"/>
<c:set var="custDate" value="${instcomp.instCustBeanData.icStartDate}"/>
<c:set var="tariffDate" value="${instcomp.instTariffBeanData.itStartDate}"/>
<c:set var="a" value="${instcomp.addressBeanData}"/>
<c:set var="ic" value="${instcomp.instCustBeanData}"/>
<form method="get" action="installation">
  <input type="hidden" name="method" value="installationCallback">
  <input type="hidden" name="getInstallation" value="1">
  <input type="hidden" name="newSession" value="1">
  <c:if test="${not empty param.caseId}"><input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"></c:if>
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${idata.IInstallationId}'/>"> Nätområde <input name="INetwork" size="5" value="<c:out value='${idata.INetwork}'/>">
  <button type="submit">Sök</button>
</form>
<form method="get" action="installation">
  <input type="hidden" name="method" value="installationCallback">
  <input type="hidden" name="getInstallationByEanCode" value="1">
  EAN-kod <input name="IEanCode" size="20"> <button type="submit">Sök</button>
</form>
<c:if test="${not empty caseData}"><p>Kopia av anläggningen (ärendetyp <c:out value="${caseData.caseTypeId}"/>): ange ett nytt anläggnings-id och spara.</p></c:if>
<c:if test="${not empty i.IInstallationId}">
<p><a href="meterreading?method=displayMeterReadingByInstallationId&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}">Mätaravläsningar</a>
 | <a href="installation?method=installationServices&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}">Tjänster</a>
 | <a href="installation?method=changeInstallationType&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}">Anläggningstyp</a>
 | <a href="equipment?method=requestMeterStatus&amp;installationId=${i.IInstallationId}">Mätarstatus (AMM)</a></p>
</c:if>
<form method="post" action="installation" name="installation">
  <input type="hidden" name="method" value="saveInstallation">
  <table>
    <tr><td>Anläggnings-id</td><td><input name="IInstallationId" value="<c:out value='${i.IInstallationId}'/>"> (ny anläggning: ett nytt id, statusdatum tomt)</td></tr>
    <tr><td>Internt anläggnings-id</td><td><input name="IInstallationIdOld" value="<c:out value='${i.IInstallationIdOld}'/>"></td></tr>
    <tr><td>EAN-kod</td><td><c:out value="${i.IEanCompanyCode}${i.IEanInstallationId}"/></td></tr>
    <tr><td>Nätområde</td><td><input name="INetwork" value="<c:out value='${i.INetwork}'/>"></td></tr>
    <tr><td>Status, statusdatum</td><td><input name="IStatus" value="<c:out value='${i.IStatus}'/>"> <input name="IStatusDate" value="<%= userDate(pageContext.getAttribute("statusDate")) %>"></td></tr>
    <tr><td>Gata, nr</td><td><input name="IStreet" value="<c:out value='${i.IStreet}'/>"> <input name="IStreetNo" size="5" value="<c:out value='${i.IStreetNo}'/>"></td></tr>
    <tr><td>Postnr, ort</td><td><input name="IPostCode" size="6" value="<c:out value='${i.IPostCode}'/>"> <input name="IPostAddress" value="<c:out value='${i.IPostAddress}'/>"></td></tr>
    <tr><td>Koncessionsområde</td><td><input name="IConcessionArea" value="<c:out value='${i.IConcessionArea}'/>"></td></tr>
    <tr><td>Län, kommun, församling</td><td><input name="ICounty" size="4" value="<c:out value='${i.ICounty}'/>"> <input name="IMunicipality" size="4" value="<c:out value='${i.IMunicipality}'/>"> <input name="IParish" size="4" value="<c:out value='${i.IParish}'/>"></td></tr>
    <tr><td>Fastighet (kvarter, tomt)</td><td><input name="IPropertyNo" value="<c:out value='${i.IPropertyNo}'/>"> <input name="IBlock" size="8" value="<c:out value='${i.IBlock}'/>"> <input name="IPlot" size="5" value="<c:out value='${i.IPlot}'/>"></td></tr>
    <tr><td>Lägenhetsnr</td><td><input name="IApartmentNo" value="<c:out value='${i.IApartmentNo}'/>"></td></tr>
    <tr><td>Servis</td><td><input name="IServisNo" value="<c:out value='${i.IServisNo}'/>"></td></tr>
    <tr><td>Mätartavla</td><td><input name="IMeterboard" value="<c:out value='${i.IMeterboard}'/>"></td></tr>
    <tr><td>Säkring (A)</td><td><input name="IFuse" value="<c:out value='${i.IFuse}'/>"></td></tr>
    <tr><td>Flermätare</td><td><input name="IMultiMeter" size="2" value="<c:out value='${i.IMultiMeter}'/>"></td></tr>
    <tr><td>Kund-id</td><td><input name="CCustomerId" value="<c:out value='${instcomp.customerBeanData.CCustomerId}'/>">
        <c:out value="${instcomp.customerBeanData.CFirstName} ${instcomp.customerBeanData.CLastName}"/></td></tr>
    <tr><td>Kund från</td><td><input name="icStartDate" value="<%= userDate(pageContext.getAttribute("custDate")) %>"></td></tr>
    <tr><td>Fakturaadress (typ, löpnr)</td><td><input name="icAddressType" size="3" value="<c:out value='${empty a.AAddressType ? ic.icAddressType : a.AAddressType}'/>">
        <input name="icAddressSeq" size="3" value="<c:out value='${empty a.AAddressSeq ? ic.icAddressSeq : a.AAddressSeq}'/>">
        <c:out value="${instcomp.addressBeanData.AStreet} ${instcomp.addressBeanData.AStreetNo} ${instcomp.addressBeanData.APostCode} ${instcomp.addressBeanData.APostAddress}"/></td></tr>
    <tr><td>Tariff, från</td><td><input name="itTariffId" value="<c:out value='${instcomp.instTariffBeanData.itTariffId}'/>">
        <input name="itStartDateF" value="<%= userDate(pageContext.getAttribute("tariffDate")) %>"></td></tr>
    <tr><td>Säkringsklass</td><td><input name="iFuseClass" value="<c:out value='${instcomp.fuseClassId}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
  <button type="submit" formaction="installation?method=installationCallback&amp;getInvoiceAdresses=1">Välj fakturaadress</button>
  <c:if test="${not empty param.caseId and empty caseData}">
  <p>Ärende <c:out value="${param.caseId}"/><input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>">, ärendetyp <input name="caseTypeId" size="5">
  <button type="submit" formaction="installation?method=copyPasteInstallation">Kopiera anläggning</button></p>
  </c:if>
</form>
<h2>Uppslag</h2>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getConcArea"><input type="hidden" name="targetPage" value="installation">
  Koncessionsområden för nätområde <input name="INetwork" size="5" value="<c:out value='${i.INetwork}'/>"> <button type="submit">Hämta</button>
</form>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getMunicipality"><input type="hidden" name="targetPage" value="installation">
  Kommuner i län <input name="ICounty" size="4" value="<c:out value='${i.ICounty}'/>"> <button type="submit">Hämta</button>
</form>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getParish"><input type="hidden" name="targetPage" value="installation">
  Församlingar i län <input name="ICounty" size="4" value="<c:out value='${i.ICounty}'/>"> kommun <input name="IMunicipality" size="4" value="<c:out value='${i.IMunicipality}'/>"> <button type="submit">Hämta</button>
</form>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getMunicipalityParish"><input type="hidden" name="targetPage" value="installation">
  <input type="hidden" name="IInstallationId" value="<c:out value='${i.IInstallationId}'/>"><input type="hidden" name="tariffId" value="<c:out value='${instcomp.instTariffBeanData.itTariffId}'/>">
  Alla för nätområde <input name="INetwork" size="5" value="<c:out value='${i.INetwork}'/>"> län <input name="ICounty" size="4" value="<c:out value='${i.ICounty}'/>">
  kommun <input name="IMunicipality" size="4" value="<c:out value='${i.IMunicipality}'/>"> koncessionsområde <input name="IConcessionArea" size="6" value="<c:out value='${i.IConcessionArea}'/>">
  säkring <input name="fuse" size="4" value="<c:out value='${i.IFuse}'/>"><input type="hidden" name="IFuse" value="<c:out value='${i.IFuse}'/>"> <button type="submit">Hämta</button>
</form>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getTariffList"><input type="hidden" name="targetPage" value="installation">
  <input type="hidden" name="targetField" value="itTariffId"><input type="hidden" name="targetFieldFC" value="iFuseClass">
  <input type="hidden" name="tariffId" value="<c:out value='${instcomp.instTariffBeanData.itTariffId}'/>">
  Tariffer för säkring (A) <input name="fuse" size="4" value="<c:out value='${i.IFuse}'/>">
  koncessionsområde <input name="concessionArea" size="6" value="<c:out value='${i.IConcessionArea}'/>">
  räkneverk <input name="noOfCounters" size="2"> datum <input name="caseDate" size="10"> <button type="submit">Hämta</button>
</form>
<form method="get" action="installation" target="hiddenFrame">
  <input type="hidden" name="method" value="getFuseClassList"> <button type="submit">Säkringsklasser</button>
</form>
<p><a href="installation?method=searchByOrgNoBack">Tillbaka från kundsökning på organisationsnummer</a></p>
<form method="get" action="installation/property" target="hiddenFrame">
  <input type="hidden" name="method" value="propertyCallback"> <button type="submit">Fastighetsuppslag</button>
</form>
<iframe name="hiddenFrame" title="Uppslag" width="600" height="200"></iframe>
<form method="get" action="installation">
  <input type="hidden" name="method" value="searchAvailableTariff">
  Tariffer för säkring (A) <input name="fuse" size="4" value="<c:out value='${i.IFuse}'/>">
  koncessionsområde <input name="concessionArea" size="6" value="<c:out value='${i.IConcessionArea}'/>">
  räkneverk <input name="noOfCounters" size="2"> <button type="submit">Sök tariff</button>
</form>
</body></html>
