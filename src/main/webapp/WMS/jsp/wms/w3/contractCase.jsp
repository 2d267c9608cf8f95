<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The contract case after a pop-up (forward searchCustomer of SendEmailPopupAction and ShowLetterTSPopupAction). --%>
<html><head><title>FOCUS - Ärende</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärende <c:out value="${caseData.caseId}"/></h1>
<p>Ärendetyp <c:out value="${caseData.caseTypeId}"/>: <c:out value="${caseData.caseInfo}"/></p>
<table border="1">
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th><th>Schemalagt</th><th>Kommentar</th></tr>
  <c:forEach var="ts" items="${caseData.timestampList.list}">
    <tr><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td><td><c:out value="${ts.timestampDate}"/></td>
      <td><c:out value="${ts.timestampSignature}"/></td><td><c:out value="${ts.scheduleDate}"/></td><td><c:out value="${ts.comment}"/></td></tr>
  </c:forEach>
</table>
<p><a href="${pageContext.request.contextPath}/WMS/jsp/wms/w3/caseOverview.jsp">Tillbaka</a></p>
</body></html>
