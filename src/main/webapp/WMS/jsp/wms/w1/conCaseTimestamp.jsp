<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- A timestamp of a connection case or its sub case set (concase?method=saveSingleTimestamp, forward conCaseTimestamp):
     the case's timestamps, and the form to set another. --%>
<html><head><title>FOCUS - Tidsläge</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<fmt:setLocale value="sv_SE"/>
<h1>Tidslägen, ärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h1>
<p><a href="${kss}/concase?method=getParentCaseByCaseId&amp;caseId=${caseData.caseId}">Till anslutningsärendet</a></p>
<table>
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th></tr>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
  <tr class="timestamp"><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td><td><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td>
    <td><c:out value="${ts.timestampSignature}"/></td></tr>
  </c:forEach>
</table>
<%@ include file="/WMS/jsp/wms/w1/conCaseSetTimestamp.jspf" %>
</body></html>
