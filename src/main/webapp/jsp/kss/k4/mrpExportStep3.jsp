<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- step3: when the process runs (wizard_data.batchData.executionPatternVec, its batch program has
     the process id) and where the file goes (exportFormatType, processParams); wizardCallback,
     currentStep 3. --%>
<html><head><title>MRP-export: körning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="intervals.jspf" %>
<c:set var="w" value="${sessionScope.wizard_data}"/>
<%-- the stored dates (yyyy-MM-dd) in the user's own format, which the wizard reads back --%>
<%! static String userDate(String v) { try { return com.norlelor.wms.core.web.util.WMSRequestUtil.format(java.util.Date.class, v); } catch (Exception e) { return v; } } %>
<h1>MRP-export steg 3: körning av <c:out value="${w.process.processName}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="mrpExport">
  <input type="hidden" name="method" value="wizardCallback">
  <input type="hidden" name="currentStep" value="3">
  <input type="hidden" name="appId" value="<c:out value='${w.process.processId}'/>">
  <h3>Scheman</h3>
  <table border="1">
    <tr><th>Startdatum</th><th>Slutdatum</th><th>Dag</th><th>Tid</th></tr>
    <c:forEach var="e" items="${w.batchData.executionPatternVec}" varStatus="s">
    <tr><td><input type="hidden" name="schemaId${s.index}" value="${s.index}"><c:set var="sd" value="${e.startDate}"/><c:set var="ed" value="${e.endDate}"/>
            <input type="hidden" name="oldStartDate${s.index}" value="<%= userDate((String) pageContext.getAttribute("sd")) %>">
            <input name="startDate${s.index}" size="10" value="<%= userDate((String) pageContext.getAttribute("sd")) %>"></td>
        <td><input name="endDate${s.index}" size="10" value="<%= userDate((String) pageContext.getAttribute("ed")) %>"></td>
        <td><select name="dayinterval${s.index}"><c:forEach var="o" items="${dayIntervals}"><option value="${o.id}" ${o.id == e.dayId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td><select name="hourinterval${s.index}"><c:forEach var="o" items="${hourIntervals}"><option value="${o.id}" ${o.id == e.hourId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
    </c:forEach>
    <c:if test="${param.newSchema == '1'}">
    <c:set var="n" value="${empty w.batchData.executionPatternVec ? 0 : w.batchData.executionPatternVec.size()}"/>
    <tr><td><input type="hidden" name="schemaId${n}" value="${n}"><input type="hidden" name="oldStartDate${n}" value=""><input name="startDate${n}" size="10" value=""></td>
        <td><input name="endDate${n}" size="10" value=""></td>
        <td><select name="dayinterval${n}"><c:forEach var="o" items="${dayIntervals}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td><select name="hourinterval${n}"><c:forEach var="o" items="${hourIntervals}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
    </c:if>
  </table>
  <p><a href="mrpExport?method=dispatch&amp;dispatchPage=step3&amp;newSchema=1">Nytt schema</a> (datum i ditt språks kortformat)</p>
  <h3>Leverans</h3>
  <p><select name="exportFormatType">
    <option value="SHARED_FOLDER" ${w.exportFormatType == 'SHARED_FOLDER' ? 'selected' : ''}>Mapp</option>
    <option value="FTP" ${w.exportFormatType == 'FTP' ? 'selected' : ''}>FTP</option></select>
    <button type="submit" name="changeExportType" value="1">Byt leveranssätt</button></p>
  <table border="1">
    <tr><th>Parameter</th><th>Värde</th><th>Beskrivning</th></tr>
    <c:forEach var="p" items="${w.processParams}" varStatus="s">
    <tr><td><input type="hidden" name="paramName${s.index}" value="<c:out value='${p.paramName}'/>"><input type="hidden" name="paramTypeId${s.index}" value="<c:out value='${p.paramTypeId}'/>"><c:out value="${p.paramName}"/></td>
        <td><input name="paramValue${s.index}" size="40" value="<c:out value='${p.paramValue}'/>"></td>
        <td><input name="paramDesc${s.index}" size="40" value="<c:out value='${p.paramDesc}'/>"></td></tr>
    </c:forEach>
  </table>
  <button type="submit" name="direction" value="&lt;&lt;">&lt;&lt; Tillbaka</button>
  <button type="submit">Spara</button>
  <button type="submit" name="direction" value="&gt;&gt;">Klar &gt;&gt;</button>
</form>
</body></html>
