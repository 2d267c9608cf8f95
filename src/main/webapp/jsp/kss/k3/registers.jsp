<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- registers: the register menu of the administration (management?method=dispatch&dispatchPage=registers). --%>
<html><head><title>Registervård</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Registervård</h1>
<ul>
  <li><a href="${kss}/management?method=viewPerformerUnit">Utförarenheter</a></li>
  <li><a href="${kss}/management?method=viewVoltage">Spänningar</a></li>
  <li><a href="${kss}/management?method=viewInstallationCounty">Län</a></li>
  <li><a href="${kss}/management?method=viewInstallationScbCode">SCB-koder</a></li>
  <li><a href="${kss}/management?method=viewInstallationCategoryCode">Kategorikoder</a></li>
  <li><a href="${kss}/management?method=viewFunctionAndFunctionCounter">Funktioner och räkneverk</a></li>
  <li><a href="${kss}/management?method=viewTerminalManuf">Terminalfabrikat</a></li>
  <li><a href="${kss}/management?method=viewClockManuf">Urfabrikat</a></li>
  <li><a href="${kss}/management?method=viewCurrentTransfManuf">Strömtransformatorfabrikat</a></li>
  <li><a href="${kss}/management?method=viewVoltageTransfManuf">Spänningstransformatorfabrikat</a></li>
  <li><a href="${kss}/management?method=viewMeterManuf">Mätarfabrikat</a></li>
  <li><a href="${kss}/management?method=viewMeterManufCode">Mätarfabrikat (koder)</a></li>
  <li><a href="${kss}/management?method=viewClockManufCode">Urfabrikat (koder)</a></li>
  <li><a href="${kss}/management?method=viewTerminalManufCode">Terminalfabrikat (koder)</a></li>
  <li><a href="${kss}/management?method=viewCurrentTransfManufCode">Strömtransformatorfabrikat (koder)</a></li>
  <li><a href="${kss}/management?method=viewVoltageTransfManufCode">Spänningstransformatorfabrikat (koder)</a></li>
  <li><a href="${kss}/management?method=viewInstallationReadingMethod">Avläsningsmetoder</a></li>
  <li><a href="${kss}/management?method=viewMeasurmentCollector">Mätvärdesinsamlare</a></li>
  <li><a href="${kss}/management?method=viewInstallationConcessionArea">Koncessionsområden</a></li>
  <li><a href="${kss}/management?method=viewNetwork">Nät</a></li>
  <li><a href="${kss}/management?method=viewMeterCapacity">Mätarkapacitet</a></li>
  <li><a href="${kss}/management?method=viewNetworkConcessionArea">Nätets koncessionsområden</a></li>
  <li><a href="${kss}/management?method=viewPriceList">Prislistor och deras element</a></li>
  <li><a href="${kss}/management?method=viewGridPriceArea">Nätprisområden</a></li>
  <li><a href="${kss}/management?method=viewPriceListPricePeriod">Prisperioder</a></li>
  <li><a href="${kss}/management?method=viewProductPriceList">Produktprislistor</a></li>
  <li><a href="${kss}/management?method=viewPriceListProductGroup">Produktgrupper</a></li>
  <li><a href="${kss}/management?method=viewProductTimeDivision">Tidsindelningar</a></li>
  <li><a href="${kss}/management?method=viewPriceListNames">Prislistenamn</a></li>
  <li><a href="${kss}/management?method=viewPriceListElementUnit">Prislisteelementens enheter</a></li>
  <li><a href="${kss}/management?method=viewPriceListElementPeriod">Prislisteelementens perioder</a></li>
  <li><a href="${kss}/management?method=viewPriceListElementType">Prisvariabeltyper</a></li>
  <li><a href="${kss}/management?method=viewTariff">Tariffer</a></li>
  <li><a href="${kss}/management?method=viewFuse">Säkringar</a></li>
  <li><a href="${kss}/management?method=viewFuseClass">Säkringsklasser</a> (alternativ och kategori per klass)</li>
  <li><a href="${kss}/management?method=dispatch&amp;dispatchPage=fuseClassSuffix">Säkringsklassuffix</a></li>
  <li><a href="${kss}/management?method=viewProduct">Produkter</a></li>
  <li><a href="${kss}/management?method=viewProduct&amp;oneTimeProducts=true">Engångsprodukter</a></li>
  <li><a href="${kss}/management?method=viewConsmptPatt">Förbrukningsprofiler</a></li>
  <li><a href="${kss}/management?method=viewSender">Timaktörer</a></li>
  <li><a href="${kss}/management?method=viewHelpDocumentForm">Hjälpdokument</a></li>
  <li><a href="${kss}/management?method=searchPostCode">Postnummer</a></li>
  <li><a href="${kss}/management?method=viewCountryCode">Landskoder</a></li>
  <li><a href="${kss}/management?method=viewSpecialAddresses">Specialadresser</a></li>
  <li><a href="${kss}/management?method=viewInstallationMunicipality">Kommuner</a></li>
  <li><a href="${kss}/management?method=viewInstallationParish">Församlingar</a></li>
  <li><a href="${kss}/management?method=viewDistrict">Distrikt</a></li>
  <li><a href="${kss}/districtParish?method=dispatch&amp;dispatchPage=districtParish">Församlingar per distrikt</a></li>
  <li><a href="${kss}/masterConversionTable?method=dispatch&amp;dispatchPage=result">Masterkonverteringstabell</a></li>
</ul>
<h2>Tidsstämplar</h2>
<ul>
  <li><a href="${kss}/requiredTimestamp?method=viewRequiredTimestamp">Obligatoriska tidsstämplar</a></li>
  <li><a href="${kss}/reqTimestampForTermination?method=viewReqTimestampForTermination">Obligatoriska tidsstämplar vid avslut</a></li>
  <li><a href="${kss}/timestampComment?method=viewTimestampComment">Tidsstämpelkommentarer</a></li>
  <li><a href="${kss}/caseTimestampComment?method=viewCaseTimestampComment&amp;caseTypeId=36">Kommentarer per tidsstämpel</a></li>
  <li><a href="${kss}/caseName?method=viewCaseName">Ärendenamn</a></li>
</ul>
</body></html>
