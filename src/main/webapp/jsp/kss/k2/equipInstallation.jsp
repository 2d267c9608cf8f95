<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- equipinstallation: the meters connected to an installation (session compositeEQIVO, one
     CompositeEquipmentVO per meter number); a meter in stock is added, connected on the case's date
     (not offered, see below) or dropped again (removeMeter). --%>
<html><head><title>Koppla mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Koppla mätare</h1>
<c:set var="ei" value="${sessionScope.compositeEQIVO}"/>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="searchEquipInstallationByCase">
  Ärende <input name="caseId" value="<c:out value='${ei.caseVO.caseBeanData.caseId}'/>">
  <button type="submit">Hämta</button>
</form>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="searchEquipInstallation">
  <input type="hidden" name="newSession" value="true">
  Anläggnings-id <input name="IInstallationId"> Nät <input name="INetwork" value="E" size="3">
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty messageHash.confirmMsg}">
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="removeMeter">
  <input type="hidden" name="MMeterNo" value="<c:out value='${param.MMeterNo}'/>">
  <input type="hidden" name="createDate" value="<c:out value='${param.createDate}'/>">
  <input type="hidden" name="endInstallation" value="Y">
  <p><c:out value="${messageHash.confirmMsg}"/> <button type="submit">Ja</button></p>
</form>
</c:if>
<c:if test="${not empty ei.instBean.IInstallationId}">
<table>
  <tr><td>Anläggning</td><td><c:out value="${ei.instBean.IInstallationId} (${ei.instBean.INetwork}) ${ei.instBean.IStreet} ${ei.instBean.IStreetNo}"/></td></tr>
  <tr><td>Status</td><td><c:out value="${ei.instBean.IStatus}"/></td></tr>
  <tr><td>Ärende</td><td><c:out value="${ei.caseVO.caseBeanData.caseId} ${ei.caseVO.caseBeanData.caseDate}"/></td></tr>
</table>
<h2>Mätare</h2>
<table border="1">
  <tr><th>Mätarnr</th><th>Funktion</th><th>Status</th><th>Från</th><th>Till</th><th></th></tr>
  <c:forEach var="m" items="${ei.compositeEquipmentVOHash}">
  <tr><td><a href="equipinstallation?method=showEquipment&amp;searchMeterNo=${m.key}"><c:out value="${m.key}"/></a></td>
      <td><c:out value="${m.value.meterComposite.meterBeanData.MFunctionId}"/></td>
      <td><c:out value="${m.value.meterComposite.meterBeanData.MStatus}"/></td>
      <td><c:out value="${m.value.instMeterBean.imStartDate}"/></td>
      <td><c:out value="${m.value.instMeterBean.imEndDate}"/></td>
      <td><form method="post" action="equipinstallation">
        <input type="hidden" name="method" value="removeMeter">
        <input type="hidden" name="MMeterNo" value="<c:out value='${m.key}'/>">
        <input type="hidden" name="endInstallation" value="">
        Utfört <input name="createDate" size="10"> <button type="submit">Ta bort</button></form></td></tr>
  </c:forEach>
</table>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="searchMeter">
  Mätarnr i lager <input name="MMeterNo"> <button type="submit">Sök mätare</button>
</form>
<c:set var="sel" value="${ei.compositeEquipmentVOHash[ei.searchMeterNo]}"/>
<c:if test="${not empty sel}">
<h2>Mätare <c:out value="${ei.searchMeterNo}"/></h2>
<%-- saveEquipInstallation would connect it on the case's date, but the service's tariff step
     (updateOrCreateInstTariff) always throws "Invalid method", so it ends on the error page. --%>
<table border="1">
  <tr><th>Räkneverk</th><th>Enhet</th><th>Mätpunkt</th><th>Debiteringskonstant</th></tr>
  <c:forEach var="fc" items="${sel.functionCounterHash}">
  <tr><td><c:out value="${fc.key} ${fc.value.functionCounterBean.fcCounterNoDesc}"/></td>
      <td><c:out value="${fc.value.functionCounterBean.fcMeasurandUnit}"/></td>
      <td><c:out value="${sel.measurandTable[fc.key].measurandId}"/></td>
      <td><c:out value="${sel.instMeasurandTable[fc.key].imdDebitConstant}"/></td></tr>
  </c:forEach>
</table>
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="changeFunction">
  <input type="hidden" name="MMeterNo" value="<c:out value='${ei.searchMeterNo}'/>">
  Funktion <input name="mFunctionId" size="6" value="<c:out value='${sel.meterComposite.meterBeanData.MFunctionId}'/>">
  <button type="submit">Byt funktion</button>
</form>
<c:set var="tc" value="${sel}"/><c:set var="tcMeterNo" value="${fn:escapeXml(ei.searchMeterNo)}"/><c:set var="sfx" value=""/>
<%@ include file="eqTransfRows.jspf" %>
<h3>Koppla</h3>
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="saveEquipInstallation">
  <input type="hidden" name="MMeterNo" value="<c:out value='${ei.searchMeterNo}'/>">
  <%@ include file="eqTransfIds.jspf" %>
  <c:set var="nw" value="${sel}"/>
  <%@ include file="eqNewCounters.jspf" %>
  Utfört <input name="createDate" size="16" value="<c:out value='${ei.caseVO.caseBeanData.caseDate}'/>">
  <button type="submit" name="saveButton" value="Spara">Spara</button> (tjänstens tariffsteg saknas: sparandet avbryts med "Invalid method")
</form>
<h3>Byten på mätaren</h3>
<form method="get" action="equipinstallation">
  <input type="hidden" name="MMeterNo" value="<c:out value='${ei.searchMeterNo}'/>">
  Utfört <input name="createDate" size="16">
  <button type="submit" name="method" value="prepareEquipmentChange">Byt mätare</button>
  <button type="submit" name="method" value="prepareFunctionChange">Byt funktion med ställningar</button>
  <button type="submit" name="method" value="prepareDebitConstantChange">Byt debiteringskonstant</button>
</form>
</c:if>
<h2>Ur</h2>
<table border="1">
  <tr><th></th><th>Ur-id</th><th>Funktion</th><th>Status</th><th></th></tr>
  <tr><td>Kopplat</td><td><c:out value="${ei.clockBean.clClockId}"/></td><td><c:out value="${ei.clockBean.clFunctionId}"/></td><td><c:out value="${ei.clockBean.clStatus}"/></td>
      <td><c:if test="${not empty ei.clockBean}"><a href="equipinstallation?method=removeClock&amp;MMeterNo=${fn:escapeXml(ei.searchMeterNo)}">Koppla bort</a>
        | <a href="equipinstallation?method=prepareClockFunctionChange">Byt urets funktion</a></c:if></td></tr>
  <c:if test="${not empty ei.clockBeanNew}">
  <tr><td>Nytt</td><td><c:out value="${ei.clockBeanNew.clClockId}"/></td><td><c:out value="${ei.clockBeanNew.clFunctionId}"/></td><td><c:out value="${ei.clockBeanNew.clStatus}"/></td>
      <td><a href="equipinstallation?method=removeClock&amp;newEquip=true&amp;MMeterNo=${fn:escapeXml(ei.searchMeterNo)}">Ta bort</a></td></tr>
  </c:if>
</table>
<c:set var="clockNew" value="${not empty ei.clockBeanNew ? 'true' : ''}"/>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="addClockToConf">
  <input type="hidden" name="MMeterNo" value="<c:out value='${ei.searchMeterNo}'/>">
  <input type="hidden" name="newEquip" value="${clockNew}">
  <c:out value="${clockNew == 'true' ? 'Nytt ur' : 'Ur'}"/> <input name="clClockId" size="8"> <button type="submit">Hämta ur</button>
  <a href="equipinstallation?method=searchClock&amp;doAction=equipinstallation&amp;doMethod=searchClock&amp;clStatus=Lager&amp;newEquip=${clockNew}&amp;MMeterNo=${fn:escapeXml(ei.searchMeterNo)}">Sök ur</a>
</form>
<p><a href="equipinstallation?method=addClockToInstallation&amp;MMeterNo=${fn:escapeXml(ei.searchMeterNo)}">Koppla ur till anläggningen</a>
 | <a href="equipinstallation?method=prepareClockChange">Byt ur</a></p>
<p><a href="equipinstallation?method=prepareUpdateMeasurand&amp;IInstallationId=${fn:escapeXml(ei.instBean.IInstallationId)}&amp;INetwork=${fn:escapeXml(ei.instBean.INetwork)}">Ändra mätpunkt</a></p>
</c:if>
</body></html>
