<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- sealWatch (ConInspectionAction sealWatch): the inspections whose seal watch date has passed (sealWatchVec). --%>
<html><head><title>Plombbevakning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Plombbevakning</h1>
<table>
  <tr><th>Ärende</th><th>Plombbevakning</th></tr>
  <c:forEach var="i" items="${sealWatchVec}">
  <tr><td><a href="conInspection?method=prepareConInspection&amp;caseId=${i.caseId}"><c:out value="${i.caseId}"/></a></td><td><c:out value="${i.sealWatch}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty sealWatchVec}"><p>Inga ärenden att bevaka.</p></c:if>
</body></html>
