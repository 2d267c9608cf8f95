<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- registerBatch: the batch programs (allBatchPrograms); one program (composite: batchProgramBeanData,
     executionPatternVec, paramBeanVec) to save, start now or schedule; its runs of the week
     (batchResults, batchResultData). --%>
<html><head><title>Batchprogram</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="intervals.jspf" %>
<h1>Batchprogram</h1>
<%@ include file="constraints.jspf" %>
<table border="1">
  <tr><th>Nr</th><th>Namn</th><th>Beskrivning</th><th>Klass</th></tr>
  <c:forEach var="p" items="${allBatchPrograms}">
  <tr><td><c:out value="${p.appId}"/></td>
      <td><a href="batch?method=registerBatchCallback&amp;appId=${p.appId}"><c:out value="${p.name}"/></a></td>
      <td><c:out value="${p.description}"/></td><td><c:out value="${p.className}"/></td></tr>
  </c:forEach>
</table>
<c:set var="bp" value="${composite.batchProgramBeanData}"/>
<c:if test="${not empty bp.appId}">
<h2 id="program">Program <c:out value="${bp.appId}"/>: <c:out value="${bp.name}"/></h2>
<form method="post" action="batch"<c:if test="${bp.resolvName == 'import_timvarden'}"> enctype="multipart/form-data"</c:if>>
  <input type="hidden" name="method" value="registerBatchCallback">
  <input type="hidden" name="appId" value="<c:out value='${bp.appId}'/>">
  <input type="hidden" name="resolvName" value="<c:out value='${bp.resolvName}'/>">
  <input type="hidden" name="className" value="<c:out value='${bp.className}'/>">
  <input type="hidden" name="batchType" value="<c:out value='${bp.batchType}'/>">
  <table>
    <tr><td>Namn</td><td><input name="name" size="50" value="<c:out value='${bp.name}'/>"></td></tr>
    <tr><td>Beskrivning</td><td><input name="description" size="80" value="<c:out value='${bp.description}'/>"></td></tr>
    <tr><td>Klass</td><td><c:out value="${bp.className}"/> (startas med <c:out value="${bp.resolvName}"/>)</td></tr>
  </table>
  <h3>Scheman</h3>
  <table border="1">
    <tr><th>Startdatum</th><th>Slutdatum</th><th>Dag</th><th>Tid</th><th>Senast körd</th><th>Nästa körning</th></tr>
    <c:forEach var="e" items="${composite.executionPatternVec}" varStatus="s">
    <tr><td><input type="hidden" name="schemaId${s.index}" value="${s.index}">
            <input type="hidden" name="oldStartDate${s.index}" value="<c:out value='${empty e.startDate ? "new" : e.startDate}'/>">
            <input name="startDate${s.index}" size="10" value="<c:out value='${e.startDate}'/>"></td>
        <td><input name="endDate${s.index}" size="10" value="<c:out value='${e.endDate}'/>"></td>
        <td><select name="dayinterval${s.index}"><c:forEach var="o" items="${dayIntervals}">
            <option value="${o.id}" ${o.id == e.dayId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td><select name="hourinterval${s.index}"><c:forEach var="o" items="${hourIntervals}">
            <option value="${o.id}" ${o.id == e.hourId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td><c:out value="${e.lastExecuted}"/></td><td><c:out value="${e.nextPlannedExecution}"/></td></tr>
    </c:forEach>
    <c:if test="${param.newSchema == '1'}">
    <c:set var="n" value="${empty composite.executionPatternVec ? 0 : composite.executionPatternVec.size()}"/>
    <tr><td><input type="hidden" name="schemaId${n}" value="${n}"><input type="hidden" name="oldStartDate${n}" value="new">
            <input name="startDate${n}" size="10" value=""></td>
        <td><input name="endDate${n}" size="10" value=""></td>
        <td><select name="dayinterval${n}"><c:forEach var="o" items="${dayIntervals}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td><select name="hourinterval${n}"><c:forEach var="o" items="${hourIntervals}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td>nytt schema</td><td></td></tr>
    </c:if>
  </table>
  <p><a href="batch?method=registerBatchCallback&amp;appId=${bp.appId}&amp;newSchema=1">Nytt schema</a> (datum ÅÅÅÅ-MM-DD)</p>
  <h3>Parametrar</h3>
  <table border="1">
    <tr><th>Namn</th><th>Värde</th><th>Beskrivning</th></tr>
    <c:forEach var="p" items="${composite.paramBeanVec}" varStatus="s">
    <tr><td><input type="hidden" name="pname${s.index}" value="<c:out value='${p.pname}'/>"><input type="hidden" name="ptype${s.index}" value="<c:out value='${p.ptype}'/>"><c:out value="${p.pname}"/></td>
        <td><input name="pvalue${s.index}" size="60" value="<c:out value='${p.pvalue}'/>"></td>
        <td><input name="pdesc${s.index}" size="40" value="<c:out value='${p.pdesc}'/>"></td></tr>
    </c:forEach>
  </table>
  <c:if test="${bp.resolvName == 'import_timvarden'}">
  <p>Timvärdesfil (för <i>Starta nu</i>): <input type="file" name="fileName">
     <c:url var="dialog" value="batch"><c:param name="method" value="dispatchToFileDialog"/><c:param name="appId" value="${bp.appId}"/>
       <c:param name="name" value="${bp.name}"/><c:param name="description" value="${bp.description}"/><c:param name="resolvName" value="${bp.resolvName}"/>
       <c:param name="className" value="${bp.className}"/><c:param name="batchType" value="${bp.batchType}"/></c:url>
     <a href="<c:out value='${dialog}'/>">Filval i dialog</a></p>
  </c:if>
  <p><button type="submit" name="saveProgram" value="1">Spara</button>
     <button type="submit" name="startProgram" value="1">Starta nu</button>
     <button type="submit" name="triggerSchedule" value="1">Kör schemaläggaren</button></p>
</form>
<p><a href="batch?method=showBatchResultTimeSpan&amp;brAppid=${bp.appId}&amp;brStartDate=2000-01-01%2000:00:00&amp;brEndDate=2100-01-01%2000:00:00">Alla körningar</a></p>
</c:if>
<c:if test="${not empty batchResultData}">
<h3>Körningar vecka <c:out value="${batchResultData.brWeek}"/> år <c:out value="${batchResultData.brYear}"/></h3>
<p><a href="batch?method=registerBatchCallback&amp;appId=${batchResultData.brAppid}&amp;brYear=${batchResultData.brYear}&amp;brWeek=${batchResultData.brWeek}&amp;brAddWeek=-1">Föregående vecka</a> |
   <a href="batch?method=registerBatchCallback&amp;appId=${batchResultData.brAppid}&amp;brYear=${batchResultData.brYear}&amp;brWeek=${batchResultData.brWeek}&amp;brAddWeek=1">Nästa vecka</a></p>
<%@ include file="bookings.jspf" %>
</c:if>
</body></html>
