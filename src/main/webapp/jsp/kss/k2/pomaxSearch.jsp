<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- searchPomaxIdForm: the Pomax series found by id or measure box name (performPomaxSearch: criteria, searchResultList of
     PomaxSeriesVO; pomaxFromPage: the page it was opened from); Välj goes back to that page
     (session connect_hourly_measured_series_search_pomax_back_url) with selectedPomaxId. --%>
<c:set var="criteria" value="${requestScope.criteria}"/><%-- criteria: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Sök Pomax-id</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök Pomax-id</h1>
<c:set var="back" value="${sessionScope.connect_hourly_measured_series_search_pomax_back_url}"/>
<form method="get" action="connect_hm_series">
  <input type="hidden" name="method" value="performPomaxSearch">
  <input type="hidden" name="pomaxFromPage" value="<c:out value='${pomaxFromPage}'/>">
  Pomax-id <input name="pomaxId" value="<c:out value='${criteria.pomaxId}'/>">
  Mätbox <input name="measureBoxName" value="<c:out value='${criteria.measureBoxName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Pomax-id</th><th>Mätbox</th><th></th></tr>
  <c:forEach var="r" items="${searchResultList}">
  <tr><td><c:out value="${r.pomaxId}"/></td><td><c:out value="${r.measureBoxName}"/></td>
      <td><a href="<c:out value='${fn:replace(back, "handlePomaxBackUrl=true", "selectedPomaxId=")}${r.pomaxId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty back}"><p><a href="<c:out value='${back}'/>">Tillbaka</a></p></c:if>
</body></html>
