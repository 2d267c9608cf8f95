<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- stimestampsetterLog (TimestampSetterLogAction): the runs of the timestamp setter (overviewLog) and the cases of one (detailLog). --%>
<html><head><title>Logg tidslägessättning</title></head>
<body><fmt:setLocale value="sv_SE"/>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Logg över tidslägessättning</h1>
<table border="1">
  <tr><th>Nr</th><th>Användare</th><th>Start</th><th>Slut</th><th>Status</th><th>Text</th><th></th></tr>
  <c:forEach var="o" items="${overviewLog}">
    <tr><td><a href="timestampSetterLog?method=showDetail&amp;logId=${o.id}"><c:out value="${o.id}"/></a></td>
      <td><c:out value="${o.user}"/></td><td><fmt:formatDate value="${o.startTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${o.endTime}" pattern="yyyy-MM-dd HH:mm"/></td>
      <td><c:out value="${o.status}"/></td><td><c:out value="${o.text}"/></td>
      <td><c:if test="${o.statusId == 1}"><a href="timestampSetterLog?method=interupt&amp;overviewId=${o.id}">Avbryt</a></c:if></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty detailLog}">
<h2>Ärenden</h2>
<table border="1">
  <tr><th>Ärende</th><th>Status</th><th>Information</th><th>Tid</th></tr>
  <c:forEach var="d" items="${detailLog}">
    <tr><td><c:out value="${d.caseId}"/></td><td><c:out value="${d.status}"/></td><td><c:out value="${d.info}"/></td><td><fmt:formatDate value="${d.createdDate}" pattern="yyyy-MM-dd HH:mm"/></td></tr>
  </c:forEach>
</table>
</c:if>
<p><a href="timestampSetter?method=dispatch">Sätt tidsläge</a></p>
</body></html>
