<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- import_execution_history: the imports of the last 90 days by a user (history_import_executions,
     dispatchToHistoryPage with importedBy); importHistoryCallback&export=1&executionId= shows the
     rows of one execution that were not stored (composite_import). --%>
<html><head><title>Importhistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Importhistorik</h1>
<form method="post" action="imports">
  <input type="hidden" name="method" value="dispatchToHistoryPage">
  Importerad av <input name="importedBy" value="<c:out value='${param.importedBy}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty requestScope.history_import_executions}">
<table border="1"><tr><th>Körning</th><th>Format</th><th>Av</th><th>Start</th><th>Totalt</th><th>Rätt</th><th>Fel</th><th></th></tr>
<c:forEach var="x" items="${requestScope.history_import_executions}"><c:set var="e" value="${x.importExecution}"/>
  <tr><td><c:out value="${e.executionId}"/></td><td><c:out value="${e.extrenalId}"/></td><td><c:out value="${e.importedBy}"/></td>
      <td><c:out value="${e.startDate}"/></td><td><c:out value="${e.total}"/></td><td><c:out value="${e.nrOfCorrect}"/></td>
      <td><c:out value="${e.nrOfErrors}"/></td>
      <td><a href="imports?method=importHistoryCallback&amp;export=1&amp;executionId=${e.executionId}">Fel</a></td></tr>
</c:forEach></table>
</c:if>
<c:set var="ci" value="${composite_import}"/>
<c:if test="${not empty ci}">
<h2>Fel i körning <c:out value="${ci.importExecution.importExecution.executionId}"/></h2>
<table border="1"><tr><th>Anläggning</th><th>Datum</th><th>Ställning</th><th>Fel</th></tr>
<c:forEach var="r" items="${ci.importError.errors}">
  <tr><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.readDt}"/></td>
      <td><c:out value="${r.meterReading}"/></td><td><c:out value="${r.errorMsg}"/></td></tr>
</c:forEach></table>
</c:if>
</body></html>
