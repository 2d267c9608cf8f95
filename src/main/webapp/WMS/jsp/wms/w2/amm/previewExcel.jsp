<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
  response.setHeader("Content-Disposition", "attachment; filename=" + request.getAttribute("fileName") + ".xls");
%><%-- previewExcel (AmmAreaInfoAction.createExcelReport), planRollOutExcel (PlanRollOutAction.createExcelReport): the installations
     (reportList) under the list name (listName), as an Excel sheet. --%>
<html><head><meta charset="UTF-8"/></head><body>
<table border="1">
  <tr><th colspan="6"><c:out value="${listName}"/></th></tr>
  <tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Kund</th><th>Orsak</th><th>Info</th></tr>
  <c:forEach var="r" items="${reportList}">
    <tr><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td><td><c:out value="${r.street} ${r.streetNo}"/></td>
      <td><c:out value="${r.customerId}"/></td><td><c:out value="${r.caseReasonId}"/></td><td><c:out value="${r.caseInfo}"/></td></tr>
  </c:forEach>
</table>
</body></html>
