<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCustomerInstallation (CaseAction searchCustomerInstallationCallback with searchInstallationCustomer=1 or clearForm=1,
     and newCaseCallback for a case type group other than 3): installations and their customers by criteria (searchCriteria,
     kept in the session for createExcelReportCustomerInstallation); a hit starts a new customer contact case (newCaseCallback). --%>
<html><head><title>Sök anläggning och kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök anläggning och kund</h1>
<c:set var="sc" value="${searchCriteria}"/>
<form method="post" action="case">
  <input type="hidden" name="method" value="searchCustomerInstallationCallback">
  <input type="hidden" name="searchInstallationCustomer" value="1">
  Anläggning <input name="IInstallationId" value="<c:out value='${sc.IInstallationId}'/>" size="10">
  Gata <input name="IStreet" value="<c:out value='${sc.IStreet}'/>"> Nr <input name="IStreetNo" value="<c:out value='${sc.IStreetNo}'/>" size="4">
  Kundnr <input name="CCustomerId" value="<c:out value='${sc.CCustomerId}'/>" size="10">
  Efternamn <input name="CLastName" value="<c:out value='${sc.CLastName}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty sc.searchResult}">
<table border="1">
  <tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Status</th><th>Kundnr</th><th>Namn</th><th></th></tr>
  <c:forEach var="r" items="${sc.searchResult}"><c:set var="i" value="${r.installation}"/><c:set var="cu" value="${r.customer}"/>
  <tr><td><c:out value="${i.IInstallationId}"/></td><td><c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td>
      <td><c:out value="${i.IStatus}"/></td><td><c:out value="${cu.CCustomerId}"/></td><td><c:out value="${cu.CFirstName} ${cu.CLastName}"/></td>
      <td><form method="post" action="case"><input type="hidden" name="method" value="newCaseCallback">
        <input type="hidden" name="caseTypeGroupId" value="3"><input type="hidden" name="IInstallationId" value="<c:out value='${i.IInstallationId}'/>">
        <input type="hidden" name="INetwork" value="<c:out value='${i.INetwork}'/>"><input type="hidden" name="CCustomerId" value="<c:out value='${cu.CCustomerId}'/>">
        Ärendetyp <input name="caseTypeId" size="4"> Distrikt <input name="districtId" size="6">
        <button type="submit">Nytt ärende</button></form></td></tr>
  </c:forEach>
</table>
<p><a href="case?method=createExcelReportCustomerInstallation&amp;fetchAllData=true">Excel</a></p>
</c:if>
<p><a href="case?method=getRegionDistrictByWorkGroup">Regioner, distrikt och ärendetyper</a></p>
</body></html>
