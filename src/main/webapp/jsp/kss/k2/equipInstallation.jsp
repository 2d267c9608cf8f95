<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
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
<%-- Connecting it (saveEquipInstallation) is not offered: the service's tariff, activation and end
     steps of this older flow are marked as not supported ("Invalid method"). --%>
<table border="1">
  <tr><th>Räkneverk</th><th>Enhet</th><th>Mätpunkt</th><th>Debiteringskonstant</th></tr>
  <c:forEach var="fc" items="${sel.functionCounterHash}">
  <tr><td><c:out value="${fc.key} ${fc.value.functionCounterBean.fcCounterNoDesc}"/></td>
      <td><c:out value="${fc.value.functionCounterBean.fcMeasurandUnit}"/></td>
      <td><c:out value="${sel.measurandTable[fc.key].measurandId}"/></td>
      <td><c:out value="${sel.instMeasurandTable[fc.key].imdDebitConstant}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</c:if>
</body></html>
