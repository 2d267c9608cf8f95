<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchTerminal of the equipment register (equipment?method=searchTerminal; showpage=true: the empty search):
     the terminals found (terminalList of TerminalBeanData, criteria criteriabean), each opened with
     equipment?method=viewTerminal&TTerminalId=...; a case's terminal, to change it, with viewTerminal&caseId=... --%>
<html><head><title>Terminalregister</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Terminalregister</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchTerminal">
  Terminalnr <input name="TTerminalId" value="<c:out value='${criteriabean.TTerminalId}'/>">
  Grupp <input name="TGroupId" size="5" value="<c:out value='${criteriabean.TGroupId}'/>">
  Telefonnr <input name="TTelephoneNo" value="<c:out value='${criteriabean.TTelephoneNo}'/>">
  Status <input name="TStatus" size="8" value="<c:out value='${criteriabean.TStatus}'/>">
  Fabrikat <input name="TManufId" size="6" value="<c:out value='${criteriabean.TManufId}'/>"> <button type="submit">Sök</button>
</form>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="viewTerminal"><input type="hidden" name="newSession" value="true">
  Terminalbyte på ärende <input name="caseId"> <button type="submit">Hämta terminal</button>
</form>
<table border="1">
  <tr><th>Terminalnr</th><th>Grupp</th><th>Telefonnr</th><th>Status</th><th>Fabrikat</th><th>Från</th><th>Till</th></tr>
  <c:forEach var="t" items="${terminalList}">
  <tr><td><a href="equipment?method=viewTerminal&amp;newSession=true&amp;TTerminalId=<c:out value='${t.TTerminalId}'/>"><c:out value="${t.TTerminalId}"/></a></td>
      <td><c:out value="${t.TGroupId}"/></td><td><c:out value="${t.TTelephoneNo}"/></td><td><c:out value="${t.TStatus}"/></td>
      <td><c:out value="${t.TManufId}"/></td><td><c:out value="${t.TStartDate}"/></td><td><c:out value="${t.TEndDate}"/></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=terminal&amp;newSession=true">Ny terminal</a></p>
</body></html>
