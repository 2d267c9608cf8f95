<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- TemplateAdministrationAction: a case template's properties, timestamps and operations. --%>
<html><head><title>FOCUS - Mallar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Mallar</h1>
<form action="${kss}/templateAdministration" method="post">
  <input type="hidden" name="method" value="dispatch"/>
  Mall (id) <input name="templateId" value="<c:out value='${templateId}'/>"/> <button type="submit">Visa</button>
</form>
<c:set var="t" value="${timestampTemplate}"/>
<h2><c:choose><c:when test="${not empty t}">Mall <c:out value="${t.id}"/></c:when><c:otherwise>Ny mall</c:otherwise></c:choose></h2>
<form action="${kss}/templateAdministration" method="post">
  <input type="hidden" name="method" value="saveProperties"/>
  <input type="hidden" name="templateId" value="${t.id}"/>
  Namn <input name="name" value="<c:out value='${t.name}'/>"/>
  Beskrivning <input name="description" value="<c:out value='${t.comment}'/>"/>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty t}">
  <h3>Ärendetyper med mallen</h3>
  <ul><c:forEach var="ct" items="${attachedCaseTypes}"><li><c:out value="${ct.caseTypeId}"/> <c:out value="${ct.name}"/></li></c:forEach></ul>
  <h3>Tidsstämplar</h3>
  <table border="1">
    <tr><th>Tidsstämpel</th><th>Ordning</th><th>Beroende av</th><th>Dold</th><th>Grupp</th><th></th></tr>
    <c:forEach var="ts" items="${t.templateTimestamps}">
      <tr><td><c:out value="${ts.timestampId}"/></td><td><c:out value="${ts.timestampOrder}"/></td><td><c:out value="${ts.dependentTimestamp}"/></td>
        <td><c:out value="${ts.timestampHidden}"/></td><td><c:out value="${ts.caseTimestampGroupId}"/></td>
        <td><a href="${kss}/templateAdministration?method=deleteTimestamp&amp;templateId=${t.id}&amp;timestampId=${ts.timestampId}&amp;templateTimestampConnectionId=${ts.templateTimestampConnectionId}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <form action="${kss}/templateAdministration" method="post">
    <input type="hidden" name="method" value="saveTimestamp"/><input type="hidden" name="templateId" value="${t.id}"/>
    <select name="templateTimestampConnectionId"><option value="1">Ny</option><option value="">Ändra befintlig</option></select>
    Tidsstämpel (id) <input name="timestampId"/> Ordning <input name="timestampSortOrder" size="4"/>
    Beroende av <input name="timestampDependent" size="6"/> Får inte bero av <input name="timestampProhibitedDependent" size="6"/>
    Grupp <input name="timestampGroup" size="4"/><br/>
    <label><input type="checkbox" name="timestampHidden" value="1"/> Dold</label>
    <label><input type="checkbox" name="timestampEnableBusinessLogic" value="1"/> Affärslogik</label>
    <label><input type="checkbox" name="timestampEnableGUI" value="1"/> Visas</label>
    <label><input type="checkbox" name="timestampEnableSignatureChange" value="1"/> Ändra signatur</label>
    <label><input type="checkbox" name="timestampEnableClear" value="1"/> Kan rensas</label>
    <label><input type="checkbox" name="timestampEnableChangesAfterClosed" value="1"/> Ändras efter stängt</label>
    <label><input type="checkbox" name="dynamicCreate" value="1"/> Skapas dynamiskt</label>
    <label><input type="checkbox" name="runOperationsInNewtransation" value="1"/> Operationer i ny transaktion</label>
    <label><input type="checkbox" name="updateTimestampInNewTransaction" value="1"/> Uppdatera i ny transaktion</label>
    <button type="submit">Spara tidsstämpel</button>
  </form>
  <h3>Operationer</h3>
  <table border="1">
    <tr><th>Händelse</th><th>Operation</th><th>Ordning</th><th>Fel avbryter</th><th>Felhanterare</th><th>Parametrar</th><th></th></tr>
    <c:forEach var="op" items="${t.templateFunctions}">
      <c:set var="tsId" value="${op.eventName == 'MTD:_updateOrCreateCase' ? 'update' : op.eventName.substring(4)}"/>
      <tr><td><c:out value="${op.eventName}"/></td><td><c:out value="${op.caseOperationId}"/></td><td><c:out value="${op.executionOrder}"/></td>
        <td><c:out value="${op.failOnError}"/></td><td><c:out value="${op.errorHandler}"/></td><td><c:out value="${op.parameters}"/></td>
        <td><a href="${kss}/templateAdministration?method=deleteOperation&amp;templateId=${t.id}&amp;timestampId=${tsId}&amp;operationId=${op.caseOperationId}&amp;operationEventId=${op.caseEventOperationId}&amp;operationSortOrder=${op.executionOrder}&amp;templateFunctionBaseId=${op.templateFunctionBaseId}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <form action="${kss}/templateAdministration" method="post">
    <input type="hidden" name="method" value="saveOperation"/><input type="hidden" name="templateId" value="${t.id}"/>
    Tidsstämpel (id, eller update) <input name="timestampId" size="8"/> Operation <input name="operationId"/>
    Ordning <input name="operationSortOrder" size="4"/> Fel avbryter <input name="operationFailOnError" size="2"/>
    Felhanterare <input name="operationErrorHandler"/> Parametrar <input name="operationParameters"/>
    Befintlig operation (id) <input name="templateFunctionBaseId" size="6"/>
    <button type="submit">Spara operation</button>
  </form>
</c:if>
</body></html>
