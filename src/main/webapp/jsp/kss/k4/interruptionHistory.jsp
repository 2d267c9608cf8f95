<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- interruptionHistory (PowerInterruptionAction): the installation's Avbrottshistorik from Succel (failureHistoryResponse). --%>
<html><head><title>Avbrottshistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Avbrottshistorik för anläggning <c:out value="${param.IInstallationId}"/></h1>
<p>Antal: <c:out value="${failureHistoryResponse.arrayLength}"/></p>
<table border="1"><tr><th>Start</th><th>Slut</th><th>Feltyp</th><th>Nät</th><th>Avbrottstyp</th><th>Berörda</th><th>Orsak</th><th>Information</th></tr>
  <c:forEach var="h" items="${failureHistoryResponse.interruptionHistArray}"><tr><td><c:out value="${h.startTime}"/></td><td><c:out value="${h.endTime}"/></td><td><c:out value="${h.failureType}"/></td><td><c:out value="${h.failureNet}"/></td><td><c:out value="${h.interuptionType}"/></td><td><c:out value="${h.numberOfAffected}"/></td><td><c:out value="${h.cause}"/></td><td><c:out value="${h.failureInfo}"/></td></tr></c:forEach></table>
<p><a href="powerInterruption?method=viewPowerInterruption&amp;IInstallationId=<c:out value='${param.IInstallationId}'/>&amp;INetwork=<c:out value='${param.INetwork}'/>&amp;CCustomerId=<c:out value='${param.CCustomerId}'/>">Tillbaka</a></p>
</body></html>
