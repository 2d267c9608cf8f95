<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchTerminalManuf: the terminal makes (terminalManufList of TerminalManufBeanData, criteria tmbean); Välj takes
     one to the terminal with addTerminalManufToTerminal&TManufId=... --%>
<html><head><title>Terminalfabrikat</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Terminalfabrikat</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchTerminalManuf">
  Id <input name="tmManufId" value="<c:out value='${tmbean.tmManufId}'/>">
  Kod <input name="tmManufCode" value="<c:out value='${tmbean.tmManufCode}'/>">
  Typ <input name="tmTypeName" value="<c:out value='${tmbean.tmTypeName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Id</th><th>Kod</th><th>Typ</th><th></th></tr>
  <c:forEach var="m" items="${terminalManufList}">
  <tr><td><c:out value="${m.tmManufId}"/></td><td><c:out value="${m.tmManufCode}"/></td><td><c:out value="${m.tmTypeName}"/></td>
      <td><a href="equipment?method=addTerminalManufToTerminal&amp;TManufId=<c:out value='${m.tmManufId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
</body></html>
