<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
response.setHeader("Content-Disposition", "attachment; filename=anlaggningar.xls"); %>
<%-- searchCustomerInstallationExcel (CaseAction createExcelReportCustomerInstallation): the installations and customers of the
     last installation search (searchCriteria) as a sheet; a refusal shows its message. --%>
<html><head><meta charset="UTF-8"></head><body>
<c:if test="${not empty exception}"><p><c:out value="${exception.message}"/></p></c:if>
<table border="1">
  <tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Postnr</th><th>Ort</th><th>Status</th><th>Kundnr</th><th>Namn</th></tr>
  <c:forEach var="r" items="${searchCriteria.searchResult}"><c:set var="i" value="${r.installation}"/><c:set var="cu" value="${r.customer}"/>
  <tr><td><c:out value="${i.IInstallationId}"/></td><td><c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td>
      <td><c:out value="${i.IPostCode}"/></td><td><c:out value="${i.IPostAddress}"/></td><td><c:out value="${i.IStatus}"/></td>
      <td><c:out value="${cu.CCustomerId}"/></td><td><c:out value="${cu.CFirstName} ${cu.CLastName}"/></td></tr>
  </c:forEach>
</table></body></html>
