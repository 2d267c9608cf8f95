<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- meterStatusInfo: equipment?method=requestMeterStatus&installationId=..&doSearch=true asks AMM for the status of the
     installation's meter (RequestMeterStatusCommand: the request goes out as the message handler's event
     SEND_INSTALLATION_STATUS_REQUEST_TO_AMM, then AMM's reply is looked for in the message log): meterNo and
     meterStatus of the reply, or the timeout text when no reply came. Without doSearch only the form. --%>
<html><head><title>Mätarstatus</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Mätarstatus (AMM)</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="requestMeterStatus"><input type="hidden" name="doSearch" value="true">
  Anläggnings-id <input name="installationId" value="<c:out value='${installationId}'/>"> <button type="submit">Fråga AMM</button>
</form>
<c:if test="${not empty meterStatus}">
<table border="1">
  <tr><th>Anläggning</th><th>Mätare</th><th>Status</th></tr>
  <tr><td><c:out value="${installationId}"/></td><td><c:out value="${meterNo}"/></td><td><c:out value="${meterStatus}"/></td></tr>
</table>
</c:if>
</body></html>
