<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The tests page (tests?method=...): start the meter-change test of an AMM batch (startMeterChangeTest: its sub
     cases of type 157 with reason 72) or the activate test (startMeterActivateTest); both run in the background and
     record each meter in ANLADM.TEMP_AMM_METERS. viewMeterChangeTestResult lists the average duration per measure point. --%>
<html><head><title>FOCUS - Tester</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Tester</h1>
<c:if test="${not empty batchStarted}"><p id="batchStarted"><c:out value="${batchStarted}"/> (batch <c:out value="${batchId}"/>)</p></c:if>
<h2>Mätarbyte</h2>
<form method="post" action="${kss}/tests">
  <input type="hidden" name="method" value="startMeterChangeTest"/>
  <p>Batch <input name="batchId" type="text" size="8" value="<c:out value='${batchId}'/>"/>
  Utförarenhet <input name="performerUnitId" type="text" size="6" value="<c:out value='${performerUnitId}'/>"/>
  Leveransdatum <input name="rolloutDate" type="text" size="10" value="<c:out value='${rolloutDate}'/>"/>
  Antal trådar <input name="numOfThreads" type="text" size="3" value="<c:out value='${empty numOfThreads ? 1 : numOfThreads}'/>"/>
  <input type="submit" value="Starta mätarbyte"/></p>
</form>
<h2>Mätaraktivering</h2>
<form method="post" action="${kss}/tests">
  <input type="hidden" name="method" value="startMeterActivateTest"/>
  <p>Batch <input name="batchId" type="text" size="8" value="<c:out value='${batchId}'/>"/>
  Antal trådar <input name="numOfThreads" type="text" size="3" value="1"/>
  <input type="submit" value="Starta aktivering"/></p>
</form>
<h2>Resultat</h2>
<p><a href="${kss}/tests?method=viewMeterChangeTestResult">Visa resultat</a></p>
<c:if test="${not empty resultColl}">
<table id="result">
  <tr><th>Mätpunkt</th><th>Medeltid (ms)</th></tr>
  <c:forEach var="r" items="${resultColl}"><c:forEach var="e" items="${r}">
  <tr><td><c:out value="${e.key}"/></td><td><c:out value="${e.value}"/></td></tr>
  </c:forEach></c:forEach>
</table>
</c:if>
</body></html>
