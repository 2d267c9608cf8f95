<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- New consumption (installationChanges?method=loadTemporaryCaseMeter, forward installationNewConsumption): a temporary meter
     of the chosen meter function on an unsaved installation change, with the function's counters. --%>
<html><head><title>FOCUS - Ny förbrukning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ny förbrukning</h1>
<c:if test="${not empty caseData}">
<c:set var="m" value="${caseData.getCaseMeter('NEW', 'TEMP')}"/>
<p>Tillfällig mätare <c:out value="${m.meterno}"/>, funktion <span id="functionId"><c:out value="${m.functionId}"/></span></p>
<table>
  <tr><th>Räkneverk</th><th>Beskrivning</th><th>Enhet</th><th>Kod</th></tr>
  <c:forEach var="cc" items="${caseData.getCaseCounterList('NEW')}">
  <tr class="counter"><td><c:out value="${cc.counterNo}"/></td><td><c:out value="${cc.counternoDesc}"/></td><td><c:out value="${cc.measurandUnit}"/></td><td><c:out value="${cc.counterCode}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<p><a href="${kss}/installationChanges?method=dispatch&amp;dispatchPage=installationChanges">Installationsändring</a></p>
</body></html>
