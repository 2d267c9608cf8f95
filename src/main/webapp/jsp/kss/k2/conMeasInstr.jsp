<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conmeasinstr: one case of connected measuring instruments (caseComposite). The view follows the
     request attribute "timestamp": 999 the case's overview of meters (caseOverviewComposite), 202 the
     meter change (presentMeterComposite: the meter in place, presentCaseMeterComposite: its case row,
     caseMeterComposite: the new meter with its counters), 228 (and the other installation steps) the
     installation's changes on the case (caseInstallationComposite), 210 the clock change
     (presentInstallationComposite: the clock in place, presentCaseClockBean: its case row). --%>
<html><head><title>Koppla mätutrustning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Koppla mätutrustning <c:out value="${requestScope.header}"/></h1>
<form method="get" action="conMeasInstr">
  <input type="hidden" name="method" value="searchCase">
  Ärende <input name="caseId" value="<c:out value='${caseComposite.caseBeanData.caseId}'/>">
  <button type="submit">Hämta</button>
</form>
<form method="get" action="conMeasInstr">
  <input type="hidden" name="method" value="searchInstallation">
  Anläggning <input name="installationIdSearch" value="<c:out value='${param.installationIdSearch}'/>">
  Område <input name="networkSearch" size="3" value="<c:out value='${param.networkSearch}'/>">
  Mätp.bet. <input name="measurandNameSearch" value="<c:out value='${param.measurandNameSearch}'/>">
  <button type="submit">Sök anläggning</button>
</form>
<c:set var="cb" value="${caseComposite.caseBeanData}"/>
<%@ include file="conMeasInstrPresent.jspf" %>
<c:if test="${not empty cb.caseId}">
<c:set var="base" value="conMeasInstr?method=dispatch&caseId=${cb.caseId}&executionDate="/>
<p>Ärende <c:out value="${cb.caseId} ${cb.caseName}"/>, anläggning <c:out value="${cb.IInstallationId} (${cb.INetwork})"/>,
  utfört <c:out value="${caseComposite.timestampEndDate}"/></p>
<p><a href="<c:out value='${base}&timestampId=999'/>">Översikt</a> |
   <a href="<c:out value='${base}&timestampId=202'/>">Byt mätare</a> |
   <a href="<c:out value='${base}&timestampId=228'/>">Byt mätartavla och placering</a> |
   <a href="<c:out value='${base}&timestampId=203'/>">Byt tariff</a> |
   <a href="<c:out value='${base}&timestampId=208'/>">Byt säkring</a> |
   <a href="<c:out value='${base}&timestampId=210'/>">Byt ur</a> |
   <a href="<c:out value='${base}&timestampId=20'/>">Koppla mätare</a> |
   <a href="<c:out value='${base}&timestampId=201'/>">Koppla bort mätare</a> |
   <a href="<c:out value='${base}&timestampId=209'/>">Koppla ur</a> |
   <a href="<c:out value='${base}&timestampId=221'/>">Koppla bort ur</a> |
   <a href="<c:out value='${base}&timestampId=213'/>">Strömtrafosats</a> |
   <a href="<c:out value='${base}&timestampId=212'/>">Spänningstrafosats</a> |
   <a href="<c:out value='${base}&timestampId=204'/>">Byt mätarfunktion</a> |
   <a href="<c:out value='${base}&timestampId=211'/>">Byt debiteringskonstant</a> |
   <a href="<c:out value='${base}&timestampId=222'/>">Byt kapacitet</a> |
   <a href="<c:out value='${base}&timestampId=224'/>">Byt mätpunktsbeteckning</a> |
   <a href="<c:out value='${base}&timestampId=226'/>">Byt förbrukningsmönster</a> |
   <a href="<c:out value='${base}&timestampId=225'/>">Ny ställning</a></p>
<c:if test="${not empty message}"><p><c:out value="${message}"/></p></c:if>
<c:if test="${not empty messageHash}"><p><c:out value="${messageHash.confirmMsg}"/></p></c:if>
<%@ include file="conMeasInstrActivate.jspf" %>
<table border="1">
  <tr><th>Tidsläge</th><th>Datum</th><th>Sign</th></tr>
  <c:forEach var="ts" items="${caseComposite.timestampVec}">
  <tr><td><c:out value="${ts.timeStampId} ${ts.timeStampName}"/></td><td><c:out value="${ts.timeStampDate}"/></td><td><c:out value="${ts.timeStampSign}"/></td></tr>
  </c:forEach>
</table>
</c:if>

<c:if test="${timestamp == '999' && not empty caseOverviewComposite}">
<h2>Mätutrustning</h2>
<table border="1">
  <tr><th>Mätare</th><th>Från</th><th>Till</th><th>Funktion</th><th>Räkneverk</th></tr>
  <c:forEach var="m" items="${caseOverviewComposite.compositeEquipmentVOHash}">
  <tr><td><c:out value="${m.key}"/></td><td><c:out value="${m.value.instMeterBeanData.imStartDate}"/></td>
      <td><c:out value="${m.value.instMeterBeanData.imEndDate}"/></td><td><c:out value="${m.value.meterBeanData.MFunctionId}"/></td>
      <td><c:forEach var="cn" items="${m.value.counterMap}"><c:out value="${cn.value.functionCounterBean.fcCounterNo} ${cn.value.functionCounterBean.fcCounterNoDesc}"/>; </c:forEach></td></tr>
  </c:forEach>
</table>
</c:if>

<c:if test="${timestamp == '202'}">
<c:set var="pm" value="${presentMeterComposite}"/>
<c:set var="nm" value="${caseMeterComposite}"/>
<h2>Byt mätare</h2>
<form method="post" action="conMeasInstr">
  <input type="hidden" name="method" value="loadNewCaseMeter">
  <input type="hidden" name="caseId" value="<c:out value='${cb.caseId}'/>">
  <input type="hidden" name="timestampId" value="202">
  <input type="hidden" name="executionDate" value="">
  <input type="hidden" name="noOfCounters" value="0">
  Ny mätare <input name="meterNo" value="<c:out value='${nm.caseMeterBeanData.meterNo}'/>"> <button type="submit">Hämta mätare</button>
</form>
<form method="post" action="conMeasInstr">
  <input type="hidden" name="method" value="saveCaseMeterChange">
  <input type="hidden" name="caseId" value="<c:out value='${cb.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cb.caseTypeId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${cb.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${cb.INetwork}'/>">
  <input type="hidden" name="timestampId" value="202">
  <input type="hidden" name="executionDate" value="">
  <h3>Nuvarande mätare <c:out value="${pm.instMeterBeanData.imMeterNo}"/></h3>
  <input type="hidden" name="meterNoPre" value="<c:out value='${pm.instMeterBeanData.imMeterNo}'/>">
  <input type="hidden" name="functionIdPre" value="<c:out value='${pm.meterBeanData.MFunctionId}'/>">
  <table border="1">
    <tr><th>Räkneverk</th><th>Avslutställning</th></tr>
    <c:forEach var="cn" items="${pm.counterMap}" varStatus="s">
    <tr><td><c:out value="${cn.value.functionCounterBean.fcCounterNo} ${cn.value.functionCounterBean.fcCounterNoDesc}"/>
          <input type="hidden" name="counterNoPre${s.count}" value="<c:out value='${cn.value.functionCounterBean.fcCounterNo}'/>">
          <input type="hidden" name="startDatePre${s.count}" value="<c:out value='${pm.instMeterBeanData.imStartDate}'/>"></td>
        <td><input name="endReading${s.count}"></td></tr>
    <c:set var="noPre" value="${s.count}"/>
    </c:forEach>
  </table>
  <input type="hidden" name="noOfCounters" value="<c:out value='${empty noPre ? 0 : noPre}'/>">
  <c:if test="${not empty nm.caseMeterBeanData.meterNo}">
  <h3>Ny mätare <c:out value="${nm.caseMeterBeanData.meterNo}"/></h3>
  <input type="hidden" name="meterNo" value="<c:out value='${nm.caseMeterBeanData.meterNo}'/>">
  Funktion <input name="functionId" value="<c:out value='${nm.caseMeterBeanData.functionId}'/>">
  Kapacitet (kapacitet¤decimaler) <input name="capacityAndDecimal" value="<c:if test='${not empty nm.caseMeterBeanData.capacity}'><c:out value='${nm.caseMeterBeanData.capacity}¤${nm.caseMeterBeanData.capacityDecimal}'/></c:if>">
  <table border="1">
    <tr><th>Räkneverk</th><th>Konstant</th><th>Startställning</th><th>Avl.typ</th><th>Årsförbrukning</th><th>Förbr.mönster</th></tr>
    <c:forEach var="cc" items="${nm.caseCounterBeanMap}" varStatus="s">
    <tr><td><c:out value="${cc.value.counterNo} ${cc.value.counterNoDesc}"/>
          <input type="hidden" name="counterNo${s.count}" value="<c:out value='${cc.value.counterNo}'/>">
          <input type="hidden" name="counterNoDesc${s.count}" value="<c:out value='${cc.value.counterNoDesc}'/>">
          <input type="hidden" name="counterCode${s.count}" value="<c:out value='${cc.value.counterCode}'/>">
          <input type="hidden" name="measureUnit${s.count}" value="<c:out value='${cc.value.measureUnit}'/>">
          <input type="hidden" name="measurandUnit${s.count}" value="<c:out value='${cc.value.measurandUnit}'/>">
          <input type="hidden" name="measurandId${s.count}" value="<c:out value='${cc.value.measurandId}'/>">
          <input type="hidden" name="measurandName${s.count}" value="<c:out value='${cc.value.measurandName}'/>">
          <input type="hidden" name="startDate${s.count}" value="<c:out value='${cc.value.startDate}'/>"></td>
        <td><input name="debitConstant${s.count}" value="<c:out value='${cc.value.debitConstant}'/>" size="6"></td>
        <td><input name="startReading${s.count}" value="<c:out value='${cc.value.startReading}'/>" size="8"></td>
        <td><input name="readingType${s.count}" value="<c:out value='${cc.value.readingType}'/>" size="3"></td>
        <td><input name="consumption${s.count}" value="<c:out value='${cc.value.consumption}'/>" size="8"></td>
        <td><input name="consmptPatt${s.count}" value="<c:out value='${cc.value.consmptPatt}'/>" size="4"></td></tr>
    <c:set var="noNew" value="${s.count}"/>
    </c:forEach>
  </table>
  <input type="hidden" name="noOfCaseCounters" value="<c:out value='${empty noNew ? 0 : noNew}'/>">
  <button type="submit">Spara mätarbyte</button>
  </c:if>
</form>
<c:if test="${not empty presentCaseMeterComposite.caseMeterBeanData.newMeterNo}">
<p>Bytt till mätare <c:out value="${presentCaseMeterComposite.caseMeterBeanData.newMeterNo}"/></p>
</c:if>
</c:if>
<c:if test="${not empty caseInstallationComposite}">
<h2>Anläggningens ändringar</h2>
<c:set var="ci" value="${caseInstallationComposite.caseInstallationBeanData}"/>
<form method="post" action="conMeasInstr">
  <input type="hidden" name="method" value="saveCaseInstallation">
  <input type="hidden" name="caseId" value="<c:out value='${cb.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cb.caseTypeId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${cb.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${cb.INetwork}'/>">
  <input type="hidden" name="timestampId" value="<c:out value='${timestamp}'/>">
  <input type="hidden" name="executionDate" value="">
  Mätartavla <input name="meterboard" value="<c:out value='${ci.meterboard}'/>">
  Mätarplacering <input name="meterPlacement" value="<c:out value='${ci.meterPlacement}'/>">
  <c:if test="${timestamp == '203' || timestamp == '208'}">
  <c:set var="pi" value="${presentInstallationComposite}"/>
  <p>Nu: säkring <c:out value="${pi.instBean.IFuse}"/>, faser <c:out value="${pi.instBean.IPhaseNo}"/>, tariff
    <c:out value="${pi.instTariffBeanData.itTariffId} ${pi.productBeanData.prProductCode}"/></p>
  Säkring <input name="fuse" size="4" value="<c:out value='${ci.fuse}'/>">
  Faser <input name="phaseNo" size="2" value="<c:out value='${ci.phaseNo}'/>">
  Tariff <select name="tariff"><option value="<c:out value='${ci.tariff}'/>"><c:out value="${empty ci.tariff ? 'Välj Tariff -->' : ci.tariff}"/></option></select>
  <label><input type="checkbox" name="showAllTariffs" value="Y"> alla</label>
  <button type="button" onclick="tariffs(this.form)">Hämta tariffer</button>
  <%-- getTariffList answers the tariffs open to the case's installation for the fuse and phases as XML list-box items. --%>
  <script>
  function tariffs(f) {
    var q = 'conMeasInstr?method=getTariffList&caseId=' + f.caseId.value + '&fuse=' + encodeURIComponent(f.fuse.value)
      + '&phaseNo=' + encodeURIComponent(f.phaseNo.value) + '&tariff=' + encodeURIComponent(f.tariff.value)
      + '&showAllTariffs=' + (f.showAllTariffs.checked ? 'Y' : 'N');
    fetch(q).then(function (r) { return r.text(); }).then(function (t) {
      var items = new DOMParser().parseFromString(t, 'text/xml').getElementsByTagName('item');
      f.tariff.options.length = 0;
      for (var i = 0; i < items.length; i++) {
        var v = function (n) { return items[i].getElementsByTagName(n)[0].textContent; };
        f.tariff.add(new Option(v('value'), v('id'), false, v('selected') == 'true'));
      }
    });
  }
  </script>
  </c:if>
  <button type="submit">Spara</button>
</form>
</c:if>

<c:if test="${timestamp == '210'}">
<h2>Byt ur</h2>
<c:set var="pc" value="${presentInstallationComposite.instClockBean}"/>
<p>Nuvarande ur <c:out value="${pc.iclClockId}"/> från <c:out value="${pc.iclStartDate}"/></p>
<c:if test="${not empty presentCaseClockBean.newClockId}"><p>Bytt till ur <c:out value="${presentCaseClockBean.newClockId}"/></p></c:if>
<form method="post" action="conMeasInstr">
  <input type="hidden" name="method" value="saveCaseClockChange">
  <input type="hidden" name="caseId" value="<c:out value='${cb.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cb.caseTypeId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${cb.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${cb.INetwork}'/>">
  <input type="hidden" name="timestampId" value="210">
  <input type="hidden" name="executionDate" value="">
  <input type="hidden" name="clockIdPre" value="<c:out value='${pc.iclClockId}'/>">
  Nytt ur <input name="clClockId" value="<c:out value='${caseClockBean.clockId}'/>">
  Urfunktion <input name="clFunctionId" value="<c:out value='${caseClockBean.functionId}'/>">
  <button type="submit">Spara urbyte</button>
</form>
</c:if>
<%@ include file="conMeasInstrMore.jspf" %>
<%@ include file="conMeasInstrMeter.jspf" %>
</body></html>
