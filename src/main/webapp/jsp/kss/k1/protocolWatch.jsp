<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- protocolWatch (ConInspectionAction protocolWatch): the inspections whose protocol is due back (protocolWatchVec). --%>
<html><head><title>Protokollbevakning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Protokollbevakning</h1>
<table>
  <tr><th>Ärende</th><th>Åter senast</th></tr>
  <c:forEach var="i" items="${protocolWatchVec}">
  <tr><td><a href="conInspection?method=prepareConInspection&amp;caseId=${i.caseId}"><c:out value="${i.caseId}"/></a></td><td><c:out value="${i.lastDeliveryDate}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty protocolWatchVec}"><p>Inga ärenden att bevaka.</p></c:if>
</body></html>
