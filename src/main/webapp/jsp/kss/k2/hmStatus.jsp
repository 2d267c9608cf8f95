<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- status: the status report of hourly values (request criteria; job once requested: its id, status, error message). --%>
<c:set var="criteria" value="${requestScope.criteria}"/><c:set var="job" value="${requestScope.job}"/><%-- criteria, job: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Status timvärden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Statusrapport för timvärden</h1>
<form method="post" action="hourlyMeasurementsStatus">
  <input type="hidden" name="method" value="requestReportGeneration">
  Nätområden
  <c:forEach var="area" items="E,NHA,STH">
    <c:set var="chosen" value="${false}"/>
    <c:forEach var="a" items="${criteria.netAreas}"><c:if test="${a == area}"><c:set var="chosen" value="${true}"/></c:if></c:forEach>
    <label><input type="checkbox" name="netAreas" value="${area}" ${chosen ? 'checked' : ''}> ${area}</label>
  </c:forEach><br>
  <label><input type="checkbox" name="activeSeries" value="true" ${criteria.activeSeries ? 'checked' : ''}> Bara aktiva serier</label>
  <label><input type="checkbox" name="pomaxSeries" value="true" ${criteria.pomaxSeries ? 'checked' : ''}> Bara serier med Pomax-id</label><br>
  Fr.o.m. <input name="fromDate" size="10" value="<c:out value='${criteria.fromDate}'/>">
  T.o.m. <input name="toDate" size="10" value="<c:out value='${criteria.toDate}'/>"> (ÅÅÅÅ-MM-DD, högst 32 dagar)
  <button type="submit">Skapa rapport</button>
</form>
<c:if test="${job != null && job.jobId != null}">
<h2>Rapportjobb</h2>
<p>Jobb <c:out value="${job.jobId}"/>:
  <c:choose>
    <c:when test="${job.status == 1}">begärt</c:when>
    <c:when test="${job.status == 2}">pågår</c:when>
    <c:when test="${job.status == 3}">fel: <c:out value="${job.errorMessage}"/></c:when>
    <c:when test="${job.status == 4}">klart</c:when>
  </c:choose></p>
<c:choose>
  <c:when test="${job.status == 4}"><p><a href="hourlyMeasurementsStatus?method=showReport&amp;jobId=<c:out value='${job.jobId}'/>">Visa rapporten (Excel)</a></p></c:when>
  <c:when test="${job.status != 3}"><p><a href="hourlyMeasurementsStatus?method=pollReportGeneration&amp;jobId=<c:out value='${job.jobId}'/>">Uppdatera status</a></p></c:when>
</c:choose>
</c:if>
</body></html>
