<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
  response.setHeader("Content-Disposition", "attachment; filename=Uppfoljning_" + request.getAttribute("listName") + ".xls");
%><%-- planRollOutFollowUpExcel (PlanRollOutAction.searchRollOutFollowUpDetailed with exportToExcel=true): the follow-up list of a batch
     (resultData.resultList) as an Excel sheet. --%>
<html><head><meta charset="UTF-8"/></head><body>
<table border="1">
  <tr><th colspan="6">Batch <c:out value="${listName}"/></th></tr>
  <tr><th>Ärende</th><th>Anläggning</th><th>Nät</th><th>Senaste tidsläge</th><th>Signatur</th><th>Arbetsorder</th></tr>
  <c:forEach var="r" items="${resultData.resultList}">
    <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td>
      <td><c:out value="${r.latestTimestampName}"/></td><td><c:out value="${r.responsibleSignature}"/></td><td><c:out value="${r.workOrderId}"/> <c:out value="${r.workOrderStatusId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
