<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- step2: the selection of the process (wizard_data.criteria, an ExportMeterReadingVO), saved with
     the process (wizardCallback, currentStep 2). --%>
<html><head><title>MRP-export: urval</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="w" value="${sessionScope.wizard_data}"/>
<c:set var="cr" value="${w.criteria}"/>
<h1>MRP-export steg 2: urval för <c:out value="${w.process.processName}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="mrpExport">
  <input type="hidden" name="method" value="wizardCallback">
  <input type="hidden" name="currentStep" value="2">
  <table>
    <tr><td>Nätområde</td><td><input name="network" value="<c:out value='${cr.network}'/>"></td></tr>
    <tr><td>Urval 1</td><td><select name="selection1"><option value="">Inget</option>
      <option value="1" ${cr.selection1 == '1' ? 'selected' : ''}>Anläggning</option><option value="2" ${cr.selection1 == '2' ? 'selected' : ''}>Avläsningsområde</option>
      <option value="3" ${cr.selection1 == '3' ? 'selected' : ''}>Arbetsdistrikt</option></select>
      från <input name="selectionFrom1" value="<c:out value='${cr.selectionFrom1}'/>"> till <input name="selectionTo1" value="<c:out value='${cr.selectionTo1}'/>"></td></tr>
    <tr><td>Exportformat</td><td><input name="exportFormat" value="<c:out value='${cr.exportFormat}'/>"></td></tr>
    <tr><td>Sortering</td><td><input name="sortBy" value="<c:out value='${cr.sortBy}'/>"></td></tr>
  </table>
  <button type="submit" name="direction" value="&lt;&lt;">&lt;&lt; Tillbaka</button>
  <button type="submit" name="direction" value="&gt;&gt;">Nästa &gt;&gt;</button>
  <button type="submit" name="cleanForm" value="1">Töm</button>
</form>
</body></html>
