<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- mass_export_pomax: all Pomax transactions made into a file (execute), fetched (getFile); the runs of
     the session (MASS_EXPORT_POMAX_PROGRAM_RESULT). --%>
<html><head><title>Massexport till Pomax</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Massexport av transaktioner till Pomax</h1>
<form method="post" action="batch">
  <input type="hidden" name="method" value="pomaxTransactions">
  <input type="hidden" name="programs" value="2">
  <button type="submit" name="execute" value="1">Skapa fil</button>
  <c:if test="${not empty sessionScope.MASS_EXPORT_POMAX_RESULT}"><button type="submit" name="getFile" value="1">Hämta fil</button></c:if>
</form>
<c:set var="runs" value="${sessionScope.MASS_EXPORT_POMAX_PROGRAM_RESULT}"/><%@ include file="pomaxRuns.jspf" %>
<p><a href="batch?method=pomaxTransactions&amp;programs=3">Export av en anläggning</a></p>
</body></html>
