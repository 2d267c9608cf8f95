<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The case builder (casebuild?method=getCaseType|updateOrCreateCaseType): a case type with its timestamps
     (connections) and the operations run on their events. --%>
<html><head><title>FOCUS - Ärendebyggare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärendebyggare</h1>
<form method="get" action="${kss}/casebuild">
  <input type="hidden" name="method" value="getCaseType"/>
  Ärendetyp (id) <input name="caseTypeId" type="text" value="<c:out value='${cbComp.caseTypeData.caseTypeId}'/>" size="6"/>
  <input type="submit" value="Hämta"/>
  <a href="${kss}/casebuild?method=getAllOperations">Operationer</a>
  <a href="${kss}/casebuild?method=getCaseType2&amp;caseTypeId=${cbComp.caseTypeData.caseTypeId}">Visa (version 2)</a>
  <a href="${kss}/casebuild?method=getXmlConfigurations">Sparade konfigurationer</a>
  <a href="${kss}/casebuild?method=reloadCaseTypeCacheLists&amp;caseTypeId=${cbComp.caseTypeData.caseTypeId}">Ladda om ärendetypslistor</a>
  <a href="${kss}/casebuild?method=reloadAllCacheLists&amp;caseTypeId=${cbComp.caseTypeData.caseTypeId}">Ladda om alla listor</a>
</form>
<c:if test="${not empty exceptionMessage}"><p id="exceptionMessage" style="color:red"><c:out value="${exceptionMessage}"/></p></c:if>
<c:if test="${not empty cbComp.logInfo}"><p id="logInfo"><c:out value="${cbComp.logInfo}"/></p></c:if>
<%-- Changes mark the case configuration as under development; saving it (saveMarkedConfig) gives it a new version. --%>
<form method="post" action="${kss}/casebuild">
  <input type="hidden" name="method" value="saveMarkedConfig"/>
  Kommentar <input name="exportConfigComment" type="text" value="" size="40"/>
  <input type="submit" value="Spara konfiguration"/>
</form>
<c:set var="ct" value="${cbComp.caseTypeData}"/>
<h2>Ärendetyp</h2>
<form method="post" action="${kss}/casebuild">
  <input type="hidden" name="method" value="updateOrCreateCaseType"/>
  <p>Id <input name="caseTypeId" type="text" value="<c:out value='${ct.caseTypeId}'/>" size="6"/>
     Namn <input name="name" type="text" value="<c:out value='${ct.name}'/>"/>
     Kortnamn <input name="shortName" type="text" value="<c:out value='${ct.shortName}'/>" size="8"/></p>
  <p>Ärendetypsgrupp <input name="typeOfCase" type="text" value="<c:out value='${ct.typeOfCase}'/>" size="4"/>
     Version <input name="caseHandlingVersion" type="text" value="<c:out value='${ct.caseHandlingVersion}'/>" size="2"/>
     Länk <input name="url" type="text" value="<c:out value='${ct.url}'/>" size="60"/></p>
  <p>Information <input name="information" type="text" value="<c:out value='${ct.information}'/>" size="60"/></p>
  <input type="submit" value="Spara ärendetyp"/>
</form>
<c:if test="${not empty ct.caseTypeId}">
<h2>Tidslägen</h2>
<table border="1">
  <tr><th>Tidsläge</th><th>Ordning</th><th>Beroende av</th><th>Operationer (händelse: operation, ordning)</th><th></th></tr>
  <c:forEach var="ctc" items="${cbComp.caseTimestampConnections}">
  <tr><td class="timestamp"><c:out value="${ctc.ctcData.timestampId}"/></td><td><c:out value="${ctc.ctcData.timestampOrder}"/></td>
      <td><c:out value="${ctc.ctcData.dependentTimestamp}"/></td>
      <td><c:forEach var="op" items="${ctc.operationList}"><span class="operation"><c:out value="${op.eventName}"/>: <c:out value="${op.caseOperationId}"/>, <c:out value="${op.executionOrder}"/></span><br/></c:forEach></td>
      <td><a href="${kss}/casebuild?method=updateOrCreateCaseType&amp;action_type=removeTimestamp&amp;caseTypeId=${ct.caseTypeId}&amp;timestampId=${ctc.ctcData.timestampId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h3>Lägg till tidsläge</h3>
<form method="post" action="${kss}/casebuild">
  <input type="hidden" name="method" value="updateOrCreateCaseType"/>
  <input type="hidden" name="action_type" value="addTimestamp"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${ct.caseTypeId}'/>"/>
  Tidsläge (id) <input name="timestampId" type="text" value="" size="6"/>
  Ordning <input name="timestampSortOrder" type="text" value="" size="4"/>
  Beroende av <input name="timestampDependent" type="text" value="" size="8"/>
  <input type="hidden" name="timestampEnableGUI" value="1"/>
  <input type="hidden" name="timestampEnableBusinessLogic" value="1"/>
  <input type="hidden" name="timestampEnableSignatureChange" value="1"/>
  <input type="hidden" name="timestampEnableClear" value="1"/>
  <input type="submit" value="Lägg till"/>
</form>
<h2>Mallar</h2>
<%-- The templates connected to the case type (kept in the case configuration, target/wms/config/WMSCaseConfiguration.xml). --%>
<table border="1">
  <tr><th>Mall</th><th>Namn</th><th>Beskrivning</th><th></th></tr>
  <c:forEach var="t" items="${connectedTemplates}">
  <tr><td class="template"><c:out value="${t.id}"/></td><td><c:out value="${t.name}"/></td><td><c:out value="${t.comment}"/></td>
      <td><a href="${kss}/casebuild?method=getTimestampTemplate&amp;caseTypeId=${ct.caseTypeId}&amp;templateId=${t.id}">Visa</a>
          <a href="${kss}/casebuild?method=deleteTimestampTemplateFromCase&amp;caseTypeId=${ct.caseTypeId}&amp;deleteTemplateId=${t.id}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${kss}/casebuild">
  <input type="hidden" name="method" value="addTimestampTemplateToCase"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${ct.caseTypeId}'/>"/>
  Mall (id) <input name="templateId" type="text" value="<c:out value='${templateId}'/>" size="6"/>
  <input type="submit" value="Lägg till mall"/>
</form>
<c:if test="${not empty timestampTemplate}">
<h3>Mall <span id="templateId"><c:out value="${timestampTemplate.id}"/></span>: <c:out value="${timestampTemplate.name}"/></h3>
<table border="1">
  <tr><th>Tidsläge</th><th>Ordning</th><th>Beroende av</th></tr>
  <c:forEach var="tts" items="${timestampTemplate.templateTimestamps}">
  <tr><td class="templateTimestamp"><c:out value="${tts.timestampId}"/></td><td><c:out value="${tts.timestampOrder}"/></td><td><c:out value="${tts.dependentTimestamp}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<h3>Lägg till operation på tidsläge</h3>
<form method="post" action="${kss}/casebuild">
  <input type="hidden" name="method" value="updateOrCreateCaseType"/>
  <input type="hidden" name="action_type" value="createOperation"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${ct.caseTypeId}'/>"/>
  Tidsläge (id) <input name="timestampId" type="text" value="" size="6"/>
  Operation (id) <input name="operationId" type="text" value="" size="6"/>
  Ordning <input name="operationSortOrder" type="text" value="1" size="4"/>
  Avbryt vid fel <input name="operationFailOnError" type="text" value="1" size="2"/>
  Parametrar <input name="operationParameters" type="text" value="" size="20"/>
  <input type="submit" value="Lägg till"/>
</form>
</c:if>
</body></html>
