<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_schema: the MRP export processes found (result: each with its process) for the criteria (SEARCH_CRITERIA in the
     session); each can be opened in the wizard, its history shown or it can be deleted. --%>
<html><head><title>MRP-export</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="mrpTypes.jspf" %>
<h1>MRP-export: processer</h1>
<%@ include file="constraints.jspf" %>
<c:set var="sc" value="${sessionScope.SEARCH_CRITERIA.process}"/>
<form method="get" action="mrpExport">
  <input type="hidden" name="method" value="searchProcess">
  <input type="hidden" name="search" value="1">
  Ärendetyp <select name="mainProcessTypeId"><option value="">Alla</option>
    <c:forEach var="t" items="${mrpMainTypes}"><option value="${t.processTypeId}" ${t.processTypeId == sc.mainProcessTypeId ? 'selected' : ''}><c:out value="${t.processName}"/></option></c:forEach></select>
  Namn <input name="processName" value="<c:out value='${sc.processName}'/>">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Nr</th><th>Namn</th><th>Beskrivning</th><th>Uttagstyp</th><th></th></tr>
  <c:forEach var="r" items="${requestScope.result}"><c:set var="p" value="${r.process}"/>
  <tr><td><c:out value="${p.processId}"/></td><td><c:out value="${p.processName}"/></td><td><c:out value="${p.processDesc}"/></td><td><c:out value="${p.processTypeId}"/></td>
      <td><a href="mrpExport?method=updateScheduleDispatch&amp;processId=${p.processId}">Ändra</a> |
          <a href="batch?method=registerBatchCallback&amp;appId=${p.batchprogramId}">Batchprogram</a> |
          <a href="mrpExport?method=showHistory&amp;processId=${p.processId}">Historik</a> |
          <a href="mrpExport?method=deleteProcess&amp;processId=${p.processId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<p><a href="mrpExport?method=dispatch&amp;dispatchPage=wizard">Ny process</a></p>
</body></html>
