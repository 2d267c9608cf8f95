<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- message_log (MessageLogAction): search the message handler's log (searchParameters), the hits (messageTable), show and resend messages. --%>
<html><head><title>Meddelandelogg</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Meddelandelogg</h1>
<c:set var="s" value="${searchParameters}"/>
<form method="post" action="messageLog">
  <input type="hidden" name="method" value="searchMessageLog"/>
  <p>Ärende-id: <input type="text" name="caseId" value="<c:out value='${s.caseId}'/>"/>
     Anläggnings-id: <input type="text" name="installationId" value="<c:out value='${s.installationId}'/>"/>
     Batch-id: <input type="text" name="batchId" value="<c:out value='${s.batchId}'/>"/></p>
  <p>Meddelande-id: <input type="text" name="messageId" value="<c:out value='${s.messageId}'/>"/>
     Korrelations-id: <input type="text" name="correlationId" value="<c:out value='${s.correlationId}'/>"/>
     Händelse: <input type="text" name="eventName" value="<c:out value='${s.eventName}'/>"/></p>
  <p>Från datum: <input type="text" name="fromDate" value="<c:out value='${s.fromDate}'/>"/>
     Till datum: <input type="text" name="toDate" value="<c:out value='${s.toDate}'/>"/>
     Svar: <select name="responseCode"><option value="">Alla</option><option value="1">Positivt</option><option value="2">Negativt</option><option value="3">Besvarade</option><option value="4">Obesvarade</option></select>
     Antal per sida: <input type="text" name="viewSize" value="100" size="4"/></p>
  <input type="submit" value="Sök"/>
</form>
<p><a href="messageLog?method=clearScrollableViewParameters">Rensa</a> |
   <a href="messageLog?method=tailMessageLog&amp;tail=Y">Följ loggen</a></p>
<c:if test="${tail == 'Y'}"><p>Loggen följs: sök för att se de senaste meddelandena.</p></c:if>
<c:if test="${not empty messageTable}">
<p>Antal träffar: <c:out value="${messageTable.logListParameters.dataSize}"/>
  <c:url var="again" value="messageLog"><c:param name="method" value="searchMessageLog"/><c:param name="caseId" value="${s.caseId}"/><c:param name="installationId" value="${s.installationId}"/><c:param name="batchId" value="${s.batchId}"/><c:param name="messageId" value="${s.messageId}"/><c:param name="correlationId" value="${s.correlationId}"/><c:param name="eventName" value="${s.eventName}"/></c:url>
  <a href="${again}&amp;flipPage=prev">Föregående</a> | <a href="${again}&amp;flipPage=next">Nästa</a></p>
<form method="post" action="messageLog">
  <input type="hidden" name="method" value="resendMessages"/>
  <table border="1">
    <tr><th></th><th>Logg-id</th><th>Meddelande-id</th><th>Riktning</th><th>Händelse</th><th>Ändpunkt</th><th>Ärende</th><th>Anläggning</th><th>Batch</th><th>Datum</th><th>Svar</th><th>Fel</th><th></th></tr>
    <c:forEach var="m" items="${messageTable.resultTable}">
      <tr><td><input type="checkbox" name="resendCheckBox" value="${m.logId}"/></td>
        <td><a href="messageLog?method=loadMessage&amp;logId=${m.logId}"><c:out value="${m.logId}"/></a></td>
        <td><c:out value="${m.messageId}"/></td><td><c:out value="${m.direction}"/></td><td><c:out value="${m.eventName}"/></td>
        <td><c:out value="${m.endpointName}"/></td><td><c:out value="${m.caseId}"/></td><td><c:out value="${m.installationId}"/></td>
        <td><c:out value="${m.batchId}"/></td><td><c:out value="${m.logDate}"/></td><td><c:out value="${m.responseReasonId}"/></td>
        <td><c:out value="${m.exception}"/></td>
        <td><a href="messageLog?method=resendMessage&amp;logId=${m.logId}">Skicka om</a></td></tr>
    </c:forEach>
  </table>
  <input type="submit" value="Skicka om markerade"/>
</form>
</c:if>
</body></html>
