<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- announcementHistory (PowerInterruptionAction): the installation's Aviseringar from Succel (announcementsResponse). --%>
<html><head><title>Aviseringar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Aviseringar för anläggning <c:out value="${param.IInstallationId}"/></h1>
<p>Antal: <c:out value="${announcementsResponse.arrayLength}"/></p>
<table border="1"><tr><th>Avisering</th><th>Text</th><th>Start</th><th>Slut</th></tr>
  <c:forEach var="h" items="${announcementsResponse.announcementHistArray}"><tr><td><c:out value="${h.announcementId}"/></td><td><c:out value="${h.announcementText}"/></td><td><c:out value="${h.startTime}"/></td><td><c:out value="${h.endTime}"/></td></tr></c:forEach></table>
<p><a href="powerInterruption?method=viewPowerInterruption&amp;IInstallationId=<c:out value='${param.IInstallationId}'/>&amp;INetwork=<c:out value='${param.INetwork}'/>&amp;CCustomerId=<c:out value='${param.CCustomerId}'/>">Tillbaka</a></p>
</body></html>
