<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- export_timvarden: an export of hour values to Pomax registered (execute); the runs of the session
     (EXPORT_TIMVARDEN_RESULT). --%>
<html><head><title>Export av timvärden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Export av timvärden till Pomax</h1>
<form method="post" action="batch">
  <input type="hidden" name="method" value="exportTimvarden">
  <button type="submit" name="execute" value="1">Exportera</button>
</form>
<c:set var="runs" value="${sessionScope.EXPORT_TIMVARDEN_RESULT}"/><%@ include file="pomaxRuns.jspf" %>
<p><a href="batch?method=pomaxTransactions&amp;programs=3">Export till Pomax</a></p>
</body></html>
