<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchClockManuf: the clock makes (clockManufList of ClockManufBeanData, criteria cmbean);
     Välj takes one to the clock kept in the session (compositeCVO) with addCManufToClock&cmManufId=... --%>
<html><head><title>Urfabrikat</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Urfabrikat</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchClockManuf">
  Reg.kod <input name="cmManufId" value="<c:out value='${cmbean.cmManufId}'/>">
  Fabrikatkod <input name="cmManufCode" value="<c:out value='${cmbean.cmManufCode}'/>">
  Typ <input name="cmTypeName" value="<c:out value='${cmbean.cmTypeName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Reg.kod</th><th>Fabrikatkod</th><th>Typ</th><th></th></tr>
  <c:forEach var="m" items="${clockManufList}">
  <tr><td><c:out value="${m.cmManufId}"/></td><td><c:out value="${m.cmManufCode}"/></td><td><c:out value="${m.cmTypeName}"/></td>
      <td><a href="equipment?method=addCManufToClock&amp;cmManufId=<c:out value='${m.cmManufId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=clockForm">Tillbaka till uret</a></p>
</body></html>
