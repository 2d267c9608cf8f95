<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- versions: an installation's hourly measurands, the days of one with their hourly values, and with "Alla versioner" each
     day's replaced versions after it (request versionsList: HMRaw24ValueList, HMRaw24HistoryValueList). --%>
<html><head><title>Timvärdesversioner</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Timvärdesversioner</h1>
<c:set var="first" value="showVersionMeasurands"/><c:set var="next" value="showVersionsForMeasurand"/>
<%@ include file="hmMeasurands.jspf" %>
<c:if test="${versionsList != null}">
<table border="1">
  <tr><th>Dag</th><th>Version</th><th>Skapad</th><th>Av</th><c:forEach begin="1" end="24" var="h"><th>${h}</th></c:forEach></tr>
  <c:forEach var="d" items="${versionsList}">
    <c:set var="old" value="${d.getClass().simpleName == 'HMRaw24HistoryValueList'}"/>
    <tr><td><c:out value="${d.fromDate}"/></td><td>${old ? 'Ersatt ' : 'Aktiv'}<c:if test="${old}"><c:out value="${d.historyCreated}"/></c:if></td>
      <td><c:out value="${d.created}"/></td><td><c:out value="${d.createdBy}"/></td>
      <c:forEach begin="1" end="24" var="h"><c:set var="v" value="${d.getHourValue(h)}"/><td title="status <c:out value='${v.status}'/>"><c:out value="${v.value}"/><c:if test="${not empty v.status}"> (<c:out value="${v.status}"/>)</c:if></td></c:forEach></tr>
  </c:forEach>
</table>
<c:if test="${empty versionsList}"><p>Inga timvärden under perioden.</p></c:if>
</c:if>
</body></html>
