<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changeMSAIdForReadingArea (PlanRollOutAction.changeMSAIdForReadingArea): the sub cases of a reading area in one AMM area's batch
     (MSAIdFromId) moved to another's (MSAIdToId); validateOnly=true lists them (casesToMove), false moves them. All three are required. --%>
<html><head><title>Flytta avläsningsområde mellan AMM-områden</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Flytta avläsningsområde mellan AMM-områden</h1>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="changeMSAIdForReadingArea"/>
  <p>Avläsningsområde: <input type="text" name="readingAreaId" value="<c:out value='${readingAreaId}'/>"/>
     Från AMM-område (id): <input type="text" name="MSAIdFromId" value="<c:out value='${MSAIdFromId}'/>"/>
     Till AMM-område (id): <input type="text" name="MSAIdToId" value="<c:out value='${MSAIdToId}'/>"/></p>
  <p><label><input type="radio" name="validateOnly" value="true" checked/> Visa ärendena</label>
     <label><input type="radio" name="validateOnly" value="false"/> Flytta</label> <input type="submit" value="Utför"/></p>
</form>
<p><a href="planRollOut?method=changeMSAIdForReadingArea&amp;clearForm=true">Töm</a></p>
<c:if test="${not empty casesToMove}">
<table border="1">
  <tr><th>Ärende</th><th>Anläggning</th><th>Status</th></tr>
  <c:forEach var="c" items="${casesToMove}"><tr><td><c:out value="${c.caseId}"/></td><td><c:out value="${c.installationId}"/></td><td><c:out value="${c.statusId}"/></td></tr></c:forEach>
</table>
</c:if>
</body></html>
