<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- export_pomax: the Pomax transactions of one installation (installation: IInstallationId, INetwork)
     made into a file (execute), fetched (getFile); the runs of the session (EXPORT_POMAX_PROGRAM_RESULT). --%>
<html><head><title>Export till Pomax</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Export av transaktioner till Pomax</h1>
<form method="post" action="batch">
  <input type="hidden" name="method" value="pomaxTransactions">
  <input type="hidden" name="programs" value="3">
  Anläggning <input name="IInstallationId" value="<c:out value='${installation.IInstallationId}'/>">
  Nätområde <input name="INetwork" value="<c:out value='${installation.INetwork}'/>">
  <button type="submit" name="execute" value="1">Skapa fil</button>
  <c:if test="${not empty sessionScope.EXPORT_POMAX_RESULT}"><button type="submit" name="getFile" value="1">Hämta fil</button></c:if>
</form>
<c:set var="runs" value="${sessionScope.EXPORT_POMAX_PROGRAM_RESULT}"/><%@ include file="pomaxRuns.jspf" %>
<p><a href="batch?method=pomaxTransactions&amp;programs=2">Massexport</a> | <a href="batch?method=exportTimvarden">Timvärden</a> |
   <a href="batch?method=getPomaxManuellHantering">Manuell hantering</a></p>
</body></html>
