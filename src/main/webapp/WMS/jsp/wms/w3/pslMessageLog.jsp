<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- MessageLogAction (message_log, case_message_log): the message log of the PSL event platform; search, show a
     message (getBinary) and send it again (resendMessage). --%>
<html><head><title>FOCUS - PSL-meddelandelogg</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>PSL-meddelandelogg</h1>
<c:if test="${not empty messageFromAction}"><p><c:out value="${messageFromAction}"/></p></c:if>
<c:set var="s" value="${messageLogSearch}"/>
<form action="${kss}/pslMessageLog" method="post">
  <input type="hidden" name="method" value="searchMessages"/>
  <input type="hidden" name="errandSearch" value="<c:out value='${param.errandSearch}'/>"/>
  Ärende <input name="searchCaseId" value="<c:out value='${s.caseId}'/>"/>
  Anläggning <input name="searchInstallationId" value="<c:out value='${s.installationId}'/>"/>
  Meddelande-id <input name="searchMessageId" value="<c:out value='${s.messageId}'/>"/>
  Korrelations-id <input name="searchCorrelationId" value="<c:out value='${s.correlationId}'/>"/><br/>
  Meddelandetyp <select name="searchMessageType"><option value=""></option>
    <c:forEach var="e" items="${eventList}"><option value="${e}" ${param.searchMessageType == e ? 'selected' : ''}><c:out value="${e}"/></option></c:forEach></select>
  Ändpunkt <select name="searchEndpointType"><option value=""></option>
    <c:forEach var="e" items="${endpointList}"><option value="${e}"><c:out value="${e}"/></option></c:forEach></select>
  System <select name="searchExternalSystemName"><option value=""></option>
    <c:forEach var="e" items="${externalSystemList}"><option value="${e}"><c:out value="${e}"/></option></c:forEach></select>
  Riktning <select name="searchDirection"><option value=""></option><option value="IN">IN</option><option value="OUT">OUT</option></select><br/>
  Från <input name="searchFromDate" value="<c:out value='${param.searchFromDate}'/>"/> <input name="searchFromTime" size="8" value="<c:out value='${param.searchFromTime}'/>"/>
  Till <input name="searchToDate" value="<c:out value='${param.searchToDate}'/>"/> <input name="searchToTime" size="8" value="<c:out value='${param.searchToTime}'/>"/>
  Från rad <input name="searchCursorPosition" size="4" value="<c:out value='${s.cursorPosition}'/>"/>
  Antal <input name="searchViewSize" size="4" value="<c:out value='${s.viewSize}'/>"/>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty s.resultSize}"><p>Träffar: <c:out value="${s.resultSize}"/></p></c:if>
<table border="1">
  <tr><th>Logg-id</th><th>Tid</th><th>Riktning</th><th>Meddelandetyp</th><th>System</th><th>Ärende</th><th>Anläggning</th><th>Meddelande-id</th><th></th></tr>
  <c:forEach var="m" items="${searchResult}">
    <tr><td><a href="${kss}/pslMessageLog?method=getBinary&amp;logId=${m.id}"><c:out value="${m.id}"/></a></td><td><c:out value="${m.created}"/></td>
      <td><c:out value="${m.direction}"/></td><td><c:out value="${m.eventName}"/></td><td><c:out value="${m.externalSystemName}"/></td>
      <td><c:out value="${m.caseId}"/></td><td><c:out value="${m.installationId}"/></td><td><c:out value="${m.messageId}"/></td>
      <td><form action="${kss}/pslMessageLog" method="post"><input type="hidden" name="method" value="resendMessage"/>
        <input type="hidden" name="searchLogId" value="${m.id}"/><button type="submit">Skicka igen</button></form></td></tr>
  </c:forEach>
</table>
</body></html>
