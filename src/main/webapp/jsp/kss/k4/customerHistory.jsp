<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customerHistory (PowerInterruptionAction): the installation's Kundhistorik from Succel (customerHistoryResponse). --%>
<html><head><title>Kundhistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Kundhistorik för anläggning <c:out value="${param.IInstallationId}"/></h1>
<p>Antal: <c:out value="${customerHistoryResponse.arrayLength}"/></p>
<table border="1"><tr><th>Tid</th><th>Kontakttyp</th><th>Signatur</th><th>Kommentar</th></tr>
  <c:forEach var="h" items="${customerHistoryResponse.custHistArray}"><tr><td><c:out value="${h.timestamp}"/></td><td><c:out value="${h.contactType}"/></td><td><c:out value="${h.sign}"/></td><td><c:out value="${h.comment}"/></td></tr></c:forEach></table>
<p><a href="powerInterruption?method=viewPowerInterruption&amp;IInstallationId=<c:out value='${param.IInstallationId}'/>&amp;INetwork=<c:out value='${param.INetwork}'/>&amp;CCustomerId=<c:out value='${param.CCustomerId}'/>">Tillbaka</a></p>
</body></html>
