<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- CaseTypeMiscParameterAction: the parameters of a case type for its related services (delay in days,
     component deviation, meter reading received start/end, manual approval). Field names
     "<kind>|<service>|<case type of the form>" as the action reads them. --%>
<html><head><title>FOCUS - Ärendetypsparametrar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärendetypsparametrar</h1>
<form action="${kss}/caseTypeMiscParameter" method="post">
  <input type="hidden" name="method" value="dispatch"/>
  Ärendetyp (id)* <input name="caseTypeId" value="<c:out value='${caseTypeId}'/>"/> <button type="submit">Visa</button>
</form>
<c:if test="${not empty caseTypeId}">
<c:set var="ct" value="${caseTypeId}"/>
<form action="${kss}/caseTypeMiscParameter" method="post">
  <input type="hidden" name="caseTypeId" value="${ct}"/>
  <input type="hidden" name="hasMainCase" value="${hasMainCase ? 'Y' : 'N'}"/>
  <input type="hidden" name="mainCaseTypeId" value="<c:out value='${mainCaseTypeId}'/>"/>
  <h2>Ärendetyp <c:out value="${ct}"/><c:if test="${hasMainCase}"> (huvudärendetyp <c:out value="${mainCaseTypeId}"/>)</c:if></h2>
  <c:set var="ownDelay" value=""/><c:set var="ownDelayId" value=""/><c:set var="ownStart" value=""/><c:set var="ownStartId" value=""/><c:set var="ownEnd" value=""/><c:set var="ownEndId" value=""/>
  <c:forEach var="oe" items="${currentConfigurationMap}"><c:if test="${oe.key == ct}"><c:forEach var="p" items="${oe.value}">
    <c:if test="${p.caseTypeId == ct and p.parameterType == 'WORK_DELAYED_DAYS'}"><c:set var="ownDelay" value="${p.value}"/><c:set var="ownDelayId" value="${p.id}"/></c:if>
    <c:if test="${p.caseTypeId == ct and p.parameterType == 'METER_READING_RECEIVED_START_DAYS'}"><c:set var="ownStart" value="${p.value}"/><c:set var="ownStartId" value="${p.id}"/></c:if>
    <c:if test="${p.caseTypeId == ct and p.parameterType == 'METER_READING_RECEIVED_END_DAYS'}"><c:set var="ownEnd" value="${p.value}"/><c:set var="ownEndId" value="${p.id}"/></c:if>
  </c:forEach></c:if></c:forEach>
  Fördröjning (dagar) <input name="subDelay" value="<c:out value='${ownDelay}'/>"/><input type="hidden" name="subDelayParamId" value="${ownDelayId}"/>
  Mätaravläsning mottagen, start (dagar) <input name="subMeterReadingReceivedStart" value="<c:out value='${ownStart}'/>"/><input type="hidden" name="subMeterReadingReceivedStartParamId" value="${ownStartId}"/>
  slut (dagar) <input name="subMeterReadingReceivedEnd" value="<c:out value='${ownEnd}'/>"/><input type="hidden" name="subMeterReadingReceivedEndParamId" value="${ownEndId}"/>
  <h3>Tjänster</h3>
  <table border="1">
    <tr><th>Tjänst</th><th>Ärendetyp</th><th>Fördröjning (dagar)</th><th>Avvikelse komponenter</th><th>Kräver manuellt godkännande</th><th>Ta bort</th></tr>
    <c:forEach var="e" items="${currentConfigurationMap}">
      <c:if test="${e.key != ct and e.key != mainCaseTypeId}">
        <c:set var="key" value="${e.key}|${ct}"/>
        <c:set var="owner" value="${e.value[0].caseTypeId}"/>
        <c:set var="d" value=""/><c:set var="dId" value=""/><c:set var="v" value=""/><c:set var="vId" value=""/><c:set var="a" value=""/><c:set var="aId" value=""/>
        <c:forEach var="p" items="${e.value}">
          <c:if test="${p.parameterType == 'WORK_DELAYED_DAYS'}"><c:set var="d" value="${p.value}"/><c:set var="dId" value="${p.id}"/></c:if>
          <c:if test="${p.parameterType == 'COMPONENT_DEVIATION_AMOUNT'}"><c:set var="v" value="${p.value}"/><c:set var="vId" value="${p.id}"/></c:if>
          <c:if test="${p.parameterType == 'REQUIRES_MANUAL_APPROVAL'}"><c:set var="a" value="${p.value}"/><c:set var="aId" value="${p.id}"/></c:if>
        </c:forEach>
        <tr>
          <td><c:out value="${e.key}"/><input type="hidden" name="connectedToCaseParam|${key}" value="${owner}"/></td>
          <td><c:out value="${owner}"/><c:if test="${owner != ct}"><input type="hidden" name="onMainCaseParamId|${key}" value="${owner}"/></c:if></td>
          <td><input name="delayFor|${key}" value="<c:out value='${d}'/>"/><input type="hidden" name="delayParamId|${key}" value="${dId}"/></td>
          <td><input name="deviationFor|${key}" value="<c:out value='${v}'/>"/><input type="hidden" name="deviationParamId|${key}" value="${vId}"/></td>
          <td><input type="checkbox" name="requiresManualApprovalFor|${key}" <c:if test="${a == 'on'}">checked</c:if>/><input type="hidden" name="requiresManualApprovalParamId|${key}" value="${aId}"/></td>
          <td><input type="checkbox" name="delete|${e.key}|${owner}"/></td>
        </tr>
      </c:if>
    </c:forEach>
  </table>
  <button type="submit" name="method" value="saveConfiguration">Spara</button>
  <button type="submit" name="method" value="deleteService">Ta bort markerade</button>
  <h3>Lägg till tjänst</h3>
  Tjänst (ärendetyp-id) <input name="serviceId"/>
  Fördröjning <input name="delay"/> Avvikelse <input name="deviation"/>
  Kräver manuellt godkännande <input type="checkbox" name="requiresManualApproval" value="on"/>
  <c:if test="${hasMainCase}">På huvudärendetypen <input type="checkbox" name="addToMainCase" value="Y"/></c:if>
  <button type="submit" name="method" value="addService">Lägg till</button> (sparas med Spara)
</form>
</c:if>
</body></html>
