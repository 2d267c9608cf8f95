<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
  // CaseInterruptionAction.exportToExcel: the chosen outage compensation cases (reportList) as an Excel list
  // named fileName, with the list's name (listName) as its heading.
  response.setHeader("Content-Disposition", "attachment; filename=\"" + request.getAttribute("fileName") + ".xls\"");
%><html><head><meta charset="UTF-8"></head><body>
<table border="1">
  <tr><th colspan="11"><c:out value="${listName}"/></th></tr>
  <tr><th>Ärende</th><th>Avbrottsnr</th><th>Status</th><th>Anläggning</th><th>Nät</th><th>Kund</th><th>Start</th><th>Slut</th><th>Timmar</th><th>Ersättning %</th><th>Betalstatus</th></tr>
  <c:forEach var="r" items="${reportList}">
  <tr><td><c:out value="${r.caseBeanData.caseId}"/></td><td><c:out value="${r.caseBeanData.parentCaseId}"/></td>
    <td><c:out value="${r.caseBeanData.statusName}"/></td><td><c:out value="${r.caseBeanData.IInstallationId}"/></td>
    <td><c:out value="${r.caseBeanData.INetwork}"/></td><td><c:out value="${r.caseBeanData.CCustomerId}"/></td>
    <td><c:out value="${r.caseInterruptionBeanData.interruptionStartDate}"/></td><td><c:out value="${r.caseInterruptionBeanData.interruptionEndDate}"/></td>
    <td><c:out value="${r.caseInterruptionBeanData.interruptionTime}"/></td><td><c:out value="${r.caseInterruptionBeanData.compensationInPercent}"/></td>
    <td><c:out value="${r.caseInterruptionBeanData.paymentStateId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
