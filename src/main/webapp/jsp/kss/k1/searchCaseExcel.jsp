<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
response.setHeader("Content-Disposition", "attachment; filename=arenden.xls"); %>
<%-- searchCaseExcel (CaseAction createExcelReport): the cases of the last search (casevec) as a sheet. --%>
<html><head><meta charset="UTF-8"></head><body>
<table border="1">
  <tr><th>Ärendenr</th><th>Huvudärende</th><th>Ärendetyp</th><th>Status</th><th>Datum</th><th>Region</th><th>Distrikt</th><th>Kundnr</th><th>Namn</th><th>Anläggning</th><th>Adress</th></tr>
  <c:forEach var="r" items="${casevec}"><c:set var="cd" value="${r.caseBeanData}"/>
  <tr><td><c:out value="${cd.caseId}"/></td><td><c:out value="${cd.parentCaseId}"/></td><td><c:out value="${cd.caseTypeName}"/></td><td><c:out value="${cd.statusName}"/></td>
      <td><c:out value="${cd.caseDate}"/></td><td><c:out value="${cd.regionId}"/></td><td><c:out value="${cd.districtId}"/></td>
      <td><c:out value="${r.customerBeanData.CCustomerId}"/></td><td><c:out value="${r.customerBeanData.CFirstName} ${r.customerBeanData.CLastName}"/></td>
      <td><c:out value="${cd.IInstallationId}"/></td><td><c:out value="${r.installationBeanData.IStreet} ${r.installationBeanData.IStreetNo}"/></td></tr>
  </c:forEach>
</table></body></html>
