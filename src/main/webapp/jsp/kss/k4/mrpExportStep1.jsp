<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- step1: the process of the wizard (wizard_data.process): case type, export type, name and
     description; saved on every step (wizardCallback, currentStep 1). --%>
<html><head><title>MRP-export: process</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="mrpTypes.jspf" %>
<c:set var="w" value="${sessionScope.wizard_data}"/>
<h1>MRP-export steg 1: process <c:out value="${w.process.processId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="mrpExport">
  <input type="hidden" name="method" value="wizardCallback">
  <input type="hidden" name="currentStep" value="1">
  <table>
    <tr><td>Ärendetyp</td><td><select name="mainProcessTypeId"><option value="">Välj</option>
      <c:forEach var="t" items="${mrpMainTypes}"><option value="${t.processTypeId}" ${t.processTypeId == w.process.mainProcessTypeId ? 'selected' : ''}><c:out value="${t.processName}"/></option></c:forEach></select></td></tr>
    <tr><td>Uttagstyp</td><td><select name="processTypeId"><option value="">Välj</option>
      <c:forEach var="e" items="${mrpTypesByMain}"><c:forEach var="t" items="${e.value}">
        <option value="${t.processTypeId}" ${t.processTypeId == w.process.processTypeId ? 'selected' : ''}><c:out value="${t.processName}"/></option></c:forEach></c:forEach></select></td></tr>
    <tr><td>Namn</td><td><input name="processName" value="<c:out value='${w.process.processName}'/>"></td></tr>
    <tr><td>Beskrivning</td><td><input name="processDesc" size="60" value="<c:out value='${w.process.processDesc}'/>"></td></tr>
  </table>
  <button type="submit" name="direction" value="&lt;&lt;">&lt;&lt; Tillbaka</button>
  <button type="submit" name="direction" value="&gt;&gt;">Nästa &gt;&gt;</button>
  <button type="submit" name="cleanForm" value="1">Töm</button>
</form>
</body></html>
