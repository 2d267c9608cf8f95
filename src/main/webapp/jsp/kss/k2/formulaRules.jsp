<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- formulaRules: the limitation rules a calculated measurand can have (request formulaRules: maps formulaName, formulaRule). --%>
<html><head><title>Limiteringsregler</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Limiteringsregler</h1>
<table border="1">
  <tr><th>Id</th><th>Regel</th></tr>
  <c:forEach var="r" items="${formulaRules}">
  <tr><td><c:out value="${r.formulaRule}"/></td><td><c:out value="${r.formulaName}"/></td></tr>
  </c:forEach>
</table>
<p><a href="measurand?method=dispatch&amp;dispatchPage=defCalcHourMeasSerie">Tillbaka till formeln</a></p>
</body></html>
