<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- Installation changes (installationChanges): open a case by number (searchCase), register one of type 178
     (createCase; the case date is required), save its changed fuse, tariff and phases with its timestamps
     (saveCase), take a new meter onto it (loadNewCaseMeter), a new clock (loadNewCaseClock) or current and voltage
     transformers (loadNewCurrentTrafo, loadNewVoltageTrafo; Spara stores them) and set one timestamp (saveSingleTimestamp,
     or activateAndEndCase). --%>
<html><head><title>FOCUS - Installationsändring</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Installationsändring</h1>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="searchCase"/>
  Ärendenummer <input type="text" name="caseId" size="10"/> <input type="submit" value="Sök"/>
</form>
<c:if test="${showCaseList == 'true'}">
<h2>Installationsändringar i huvudärendet</h2>
<table>
  <c:forEach var="sc" items="${searchResultSubCases}">
    <tr><td><a href="${kss}/installationChanges?method=loadSubcase&amp;moveDirection=choose&amp;subcaseId=${sc.caseId}"><c:out value="${sc.caseId}"/></a></td>
        <td><c:out value="${sc.caseTypeId}"/></td><td><c:out value="${sc.installationId}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:choose>
<c:when test="${empty caseData}">
<h2>Nytt ärende</h2>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="createCase"/>
  <input type="hidden" name="caseTypeId" value="178"/>
  <input type="hidden" name="checkCaseDate" value="true"/>
  <table>
    <tr><td>Distrikt</td><td><input type="text" name="districtId" value="6001" size="6"/></td></tr>
    <tr><td>Anläggning</td><td><input type="text" name="installationId" size="10"/> Nät <input type="text" name="network" size="6"/></td></tr>
    <tr><td>Ärendedatum (M/D/ÅÅ)</td><td><input type="text" name="caseDate" size="10"/></td></tr>
    <tr><td>Ärendeinformation</td><td><textarea name="caseInfo" rows="3" cols="60"></textarea></td></tr>
  </table>
  <input type="submit" value="Registrera"/>
</form>
<%-- getPerformerUnitList: the performer units (the work-order performer rule) and case reasons of a case type in a district, as XML list-box options --%>
<form method="get" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="getPerformerUnitList"/>
  Utförarenheter och orsaker för ärendetyp <input type="text" name="caseTypeIdSearch" size="6"/> i distrikt <input type="text" name="districtIdSearch" value="6001" size="6"/>
  <input type="submit" value="Hämta (XML)"/>
</form>
<%-- loadTemporaryCaseMeter: a temporary meter of a meter function with the function's counters, on an unsaved case (new consumption) --%>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="loadTemporaryCaseMeter"/>
  <input type="hidden" name="caseTypeId" value="178"/>
  Tillfällig mätare med funktion <input type="text" name="functionIdN" size="8"/> <input type="submit" value="Hämta funktion"/>
</form>
</c:when>
<c:otherwise>
<c:set var="changed" value="${caseData.getCaseInstallationInfo('CHANGED')}"/>
<h2>Ärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h2>
<%-- loadSubcase: step through the installation changes of the main case (kept in the session by searchCase) --%>
<c:if test="${not empty searchResultSubCases and not empty subcaseIndex}"><c:set var="lastSub" value="${searchResultSubCases.size() - 1}"/>
<p>Delärende <c:out value="${subcaseIndex + 1}"/> av <c:out value="${lastSub + 1}"/>:
  <a href="${kss}/installationChanges?method=loadSubcase&amp;moveDirection=first">Första</a>
  <c:if test="${subcaseIndex > 0}"><a href="${kss}/installationChanges?method=loadSubcase&amp;moveDirection=previous&amp;subcaseIndex=${subcaseIndex}">Föregående</a></c:if>
  <c:if test="${subcaseIndex < lastSub}"><a href="${kss}/installationChanges?method=loadSubcase&amp;moveDirection=next&amp;subcaseIndex=${subcaseIndex}">Nästa</a></c:if>
  <a href="${kss}/installationChanges?method=loadSubcase&amp;moveDirection=last">Sista</a></p>
</c:if>
<c:if test="${not empty targetActivity}"><p>Aktivitet: <span id="targetActivity"><c:out value="${targetActivity}"/></span></p></c:if>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${caseData.caseTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Status</td><td><span id="statusId"><c:out value="${caseData.statusId}"/></span> <c:out value="${caseData.status}"/></td></tr>
  <tr><td>Ärendedatum</td><td><c:out value="${caseData.caseDate}"/></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${caseData.installationId}"/> <c:out value="${caseData.network}"/></td></tr>
  <tr><td>Huvudärende</td><td><c:out value="${caseData.mainCaseId}"/></td></tr>
</table>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="saveCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <h2>Ändrade anläggningsuppgifter</h2>
  <table>
    <tr><td>Säkring</td><td><input type="text" name="fuse" size="6" value="<c:out value='${changed.fuse}'/>"/></td></tr>
    <tr><td>Tariff</td><td><input type="text" name="tariff" size="10" value="<c:out value='${changed.tariff}'/>"/></td></tr>
    <tr><td>Antal faser</td><td><input type="text" name="phaseno" size="3" value="<c:out value='${changed.phaseno}'/>"/></td></tr>
    <tr><td>SCB-kod</td><td><span id="scbCode"><c:out value="${changed.scbCode}"/></span></td></tr>
  </table>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  <%-- the clock and transformers loaded onto the case (loadNewCaseClock, loadNewCurrentTrafo, loadNewVoltageTrafo), stored by Spara --%>
  <c:set var="newClock" value="${caseData.getCaseClockInfo('NEW')}"/>
  <c:if test="${not empty newClock.clockId}"><input type="hidden" name="clockIdN" value="<c:out value='${newClock.clockId}'/>"/>
    <input type="hidden" name="clockFunctionIdN" value="<c:out value='${newClock.functionId}'/>"/></c:if>
  <c:set var="ctCount" value="0"/>
  <c:forEach var="t" items="${caseData.getCaseCurrentTransfInfoList('NEW')}" varStatus="st">
    <input type="hidden" name="currentTransfIdN${st.index}" value="<c:out value='${t.currentTransfId}'/>"/>
    <input type="hidden" name="currentTransfMeterNoN${st.index}" value="<c:out value='${t.meterNo}'/>"/>
    <input type="hidden" name="currentTransfPrimaryCurrentN${st.index}" value="<c:out value='${t.primaryCurrent}'/>"/>
    <input type="hidden" name="currentTransfMeasureConstantN${st.index}" value="<c:out value='${t.measureConstant}'/>"/>
    <input type="hidden" name="currentTransfStatus${st.index}" value="<c:out value='${t.status}'/>"/>
    <c:set var="ctCount" value="${st.count}"/>
  </c:forEach>
  <input type="hidden" name="currentTrafoCountN" value="${ctCount}"/>
  <c:set var="vtCount" value="0"/>
  <c:forEach var="t" items="${caseData.getCaseVoltageTransfInfoList('NEW')}" varStatus="st">
    <input type="hidden" name="voltageTransfIdN${st.index}" value="<c:out value='${t.voltageTransfId}'/>"/>
    <input type="hidden" name="voltageTransfMeterNoN${st.index}" value="<c:out value='${t.meterno}'/>"/>
    <input type="hidden" name="voltageTransfPrimaryVoltageN${st.index}" value="<c:out value='${t.primaryVoltage}'/>"/>
    <input type="hidden" name="voltageTransfStatus${st.index}" value="<c:out value='${t.status}'/>"/>
    <c:set var="vtCount" value="${st.count}"/>
  </c:forEach>
  <input type="hidden" name="voltageTrafoCountN" value="${vtCount}"/>
  <%-- saveNewCaseMeter: the end readings of the present counters and the start readings of the new ones must be numbers --%>
  <c:set var="presentCounters" value="${caseData.getCaseCounterList('PRESENT')}"/><c:set var="newCounters" value="${caseData.getCaseCounterList('NEW')}"/>
  <c:if test="${not empty presentCounters or not empty newCounters}">
  <h2>Mätarställningar</h2>
  <table>
    <c:forEach var="cc" items="${presentCounters}" varStatus="st"><tr><td><c:out value="${cc.meterNo}"/> räkneverk <c:out value="${cc.counterNo}"/></td><td>Slutställning <input type="text" name="endMeterReadingO${st.index}" size="10"/></td></tr></c:forEach>
    <c:forEach var="cc" items="${newCounters}" varStatus="st"><tr><td><c:out value="${cc.meterNo}"/> räkneverk <c:out value="${cc.counterNo}"/></td><td>Startställning <input type="text" name="startReadingN${st.index}" size="10"/></td></tr></c:forEach>
  </table>
  <input type="hidden" name="counterSizeO" value="${presentCounters.size()}"/><input type="hidden" name="counterSizeN" value="${newCounters.size()}"/>
  </c:if>
  <p><input type="submit" value="Spara"/>
    <input type="submit" value="Spara huvudändringar" onclick="this.form.elements['method'].value = 'saveMainChanges';"/>
    <input type="submit" value="Spara mätarbyte" onclick="this.form.elements['method'].value = 'saveNewCaseMeter';"/>
    <input type="submit" value="Reservera mätutrustning" onclick="this.form.elements['method'].value = 'reserveEquipment';"/></p>
</form>
<h2>Mätare</h2>
<%-- the case's meters: the installation's meters before the change and the new ones; loadNewCaseMeter takes a meter of
     the meter register onto the case as a new meter (with its counters) --%>
<table>
  <tr><th>Mätare</th><th>Funktion</th><th>Status</th><th></th></tr>
  <c:forEach var="m" items="${caseData.getCaseMeterList('ORIGINAL')}">
  <tr><td><c:out value="${m.meterno}"/></td><td><c:out value="${m.functionId}"/></td><td><c:out value="${m.status}"/></td><td>före ändring</td></tr>
  </c:forEach>
  <c:forEach var="m" items="${caseData.getCaseMeterList('CHANGED')}">
  <tr><td class="changedMeter"><c:out value="${m.meterno}"/></td><td><c:out value="${m.functionId}"/></td><td><c:out value="${m.status}"/></td><td><c:if test="${m.endMeter == '1'}">byts mot <c:out value="${m.newMeterno}"/></c:if></td></tr>
  </c:forEach>
  <c:forEach var="m" items="${caseData.getCaseMeterList('NEW')}">
  <tr><td class="newMeter"><c:out value="${m.meterno}"/></td><td><c:out value="${m.functionId}"/></td><td><c:out value="${m.status}"/></td><td>ny</td></tr>
  </c:forEach>
</table>
<%-- removeNewCaseMeter clears the case's Mätarbyte (202); its cancel takes the new meter of the change off the case --%>
<c:if test="${not empty caseData.getCaseMeterList('CHANGED')}">
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="removeNewCaseMeter"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="submit" value="Ta bort ny mätare (ångra mätarbyte)"/>
</form>
</c:if>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="loadNewCaseMeter"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  Ny mätare <input type="text" name="meterNoN" size="12"/> <input type="submit" value="Hämta mätare"/>
</form>
<h2>Ur</h2>
<table>
  <tr><th>Ur</th><th>Funktion</th><th></th></tr>
  <c:set var="orgClock" value="${caseData.getCaseClockInfo('ORIGINAL')}"/>
  <c:if test="${not empty orgClock}"><tr><td><c:out value="${orgClock.clockId}"/></td><td><c:out value="${orgClock.functionId}"/></td><td>före ändring</td></tr></c:if>
  <c:if test="${not empty newClock.clockId}"><tr><td class="newClock"><c:out value="${newClock.clockId}"/></td><td><c:out value="${newClock.functionId}"/></td><td>nytt<c:if test="${empty newClock.caseClockInfoId}"> (ej sparat)</c:if></td></tr></c:if>
</table>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="loadNewCaseClock"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  Nytt ur <input type="text" name="clockIdN" size="12"/> <input type="submit" value="Hämta ur"/> (spara med Spara)
</form>
<h2>Mättransformatorer</h2>
<table>
  <tr><th>Transformator</th><th>Mätare</th><th>Primär</th><th>Status</th><th></th></tr>
  <c:forEach var="t" items="${caseData.getCaseCurrentTransfInfoList('ORIGINAL')}">
  <tr><td><c:out value="${t.currentTransfId}"/></td><td><c:out value="${t.meterNo}"/></td><td><c:out value="${t.primaryCurrent}"/> A</td><td><c:out value="${t.status}"/></td><td>ström, före ändring</td></tr>
  </c:forEach>
  <c:forEach var="t" items="${caseData.getCaseCurrentTransfInfoList('NEW')}">
  <tr><td class="newCurrentTransf"><c:out value="${t.currentTransfId}"/></td><td><c:out value="${t.meterNo}"/></td><td><c:out value="${t.primaryCurrent}"/> A</td><td><c:out value="${t.status}"/></td><td>ström, ny<c:if test="${empty t.caseCurrentTransfInfoId}"> (ej sparad)</c:if></td></tr>
  </c:forEach>
  <c:forEach var="t" items="${caseData.getCaseVoltageTransfInfoList('ORIGINAL')}">
  <tr><td><c:out value="${t.voltageTransfId}"/></td><td><c:out value="${t.meterno}"/></td><td><c:out value="${t.primaryVoltage}"/> V</td><td><c:out value="${t.status}"/></td><td>spänning, före ändring</td></tr>
  </c:forEach>
  <c:forEach var="t" items="${caseData.getCaseVoltageTransfInfoList('NEW')}">
  <tr><td class="newVoltageTransf"><c:out value="${t.voltageTransfId}"/></td><td><c:out value="${t.meterno}"/></td><td><c:out value="${t.primaryVoltage}"/> V</td><td><c:out value="${t.status}"/></td><td>spänning, ny<c:if test="${empty t.caseVoltageTransInfoId}"> (ej sparad)</c:if></td></tr>
  </c:forEach>
</table>
<c:set var="firstNewMeter" value=""/>
<c:forEach var="m" items="${caseData.getCaseMeterList('NEW')}"><c:if test="${empty firstNewMeter}"><c:set var="firstNewMeter" value="${m.meterno}"/></c:if></c:forEach>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="loadNewCurrentTrafo"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="index" value="0"/>
  Strömtransformator <input type="text" name="currentTransfIdN0" size="10"/> på mätare <input type="text" name="currentTransfMeterNoN0" size="12" value="<c:out value='${firstNewMeter}'/>"/>
  <input type="submit" value="Hämta strömtransformator"/>
</form>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="loadNewVoltageTrafo"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <input type="hidden" name="index" value="0"/>
  Spänningstransformator <input type="text" name="voltageTransfIdN0" size="10"/> på mätare <input type="text" name="voltageTransfMeterNoN0" size="12" value="<c:out value='${firstNewMeter}'/>"/>
  <input type="submit" value="Hämta spänningstransformator"/>
</form>
<h2>Aktiviteter</h2>
<%-- getInstallationMeterChangeInfo: the activity of a timestamp (458 main changes, 202 meter change, 209/210/205/221 clock,
     212/213 transformers, ...); regretActivity clears a set timestamp --%>
<table>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
  <tr><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td>
    <td><a href="${kss}/installationChanges?method=getInstallationMeterChangeInfo&amp;caseId=${caseData.caseId}&amp;timestampId=${ts.timestampId}">Visa aktivitet</a></td>
    <td><c:if test="${not empty ts.timestampDate}"><a class="regret" href="${kss}/installationChanges?method=regretActivity&amp;caseId=${caseData.caseId}&amp;selectedCaseTimestampId=${ts.caseTimestampId}">Ångra</a></c:if></td></tr>
  </c:forEach>
</table>
<h2>Sätt tidsläge</h2>
<form method="post" action="${kss}/installationChanges">
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseData.caseTypeId}'/>"/>
  <select name="setCaseTimestampId">
    <c:forEach var="ts" items="${caseData.timestampList.list}">
      <option value="${ts.caseTimestampId}"><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></option>
    </c:forEach>
  </select>
  Datum <input type="text" name="setCaseTimestampDate" size="19"/> (ÅÅÅÅ-MM-DD TT:MM:SS)
  Signatur <input type="text" name="setCaseTimestampSign" size="10"/>
  <select name="method">
    <option value="saveSingleTimestamp">Sätt tidsläge</option>
    <option value="activateAndEndCase">Sätt och aktivera</option>
  </select>
  <input type="submit" value="Sätt"/>
</form>
<p><a href="${kss}/installationChanges?method=searchCase&amp;caseId=${caseData.caseId}">Ladda om</a> |
   <a href="${kss}/installationChanges?method=dispatch&amp;dispatchPage=installationChanges">Nytt ärende</a></p>
</c:otherwise>
</c:choose>
<%-- getTariffListOnConnectionCase: the tariffs a connection sub case may take for phases, fuse and exemptions (XML list-box options) --%>
<h2>Tariffer för anslutningsärende</h2>
<form method="get" action="${kss}/installationChanges">
  <input type="hidden" name="method" value="getTariffListOnConnectionCase"/>
  Delärende <input type="text" name="concaseSubCaseId" size="10"/> Faser <input type="text" name="concasePhaseno" size="3"/>
  Säkring <input type="text" name="setFuse" size="5"/> Vald tariff <input type="text" name="concaseTariff" size="8"/>
  <input type="submit" value="Hämta tariffer (XML)"/>
</form>
</body></html>
