<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (searchAddress, searchInstallation): the installations found (installationvec) for the
     connection case (ccdata); the ticked ones become its sub cases (createSubCase, value installation@network@customer).
     searchByInstallationId: several installations of one id (instcustvec); Välj searches again on the chosen one. --%>
<html><head><title>FOCUS - Sökresultat anläggningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:choose><c:when test="${not empty instcustvec}">
<c:set var="sc" value="${sessionScope['searchInstallation.CaseBeanData']}"/>
<h1>Välj anläggning för ärende <c:out value="${sc.caseId}"/></h1>
<table border="1">
  <tr><th>Anläggning</th><th>Status</th><th>Adress</th><th>Kund</th><th></th></tr>
  <c:forEach var="vo" items="${instcustvec}"><c:set var="i" value="${vo.installationBeanData}"/>
  <tr><td><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td>
    <td><c:out value="${i.IStreet}"/> <c:out value="${i.IStreetNo}"/></td><td><c:out value="${vo.customerBeanData.CCustomerId}"/></td>
    <td><a href="${kss}/${urlAction}?method=${urlMethod}&amp;IInstallationId=<c:out value='${i.IInstallationId}'/>&amp;INetwork=<c:out value='${i.INetwork}'/>&amp;caseId=<c:out value='${sc.caseId}'/>&amp;caseTypeId=<c:out value='${sc.caseTypeId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
</c:when><c:otherwise>
<h1>Anläggningar för ärende <c:out value="${ccdata.caseId}"/></h1>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="createSubCase"/>
<table border="1">
  <tr><th></th><th>Anläggning</th><th>Status</th><th>Adress</th><th>Kund</th></tr>
  <c:forEach var="vo" items="${installationvec}"><c:set var="i" value="${vo.installationBeanData}"/>
    <c:set var="customerId" value="${not empty vo.customerBeanData.CCustomerId ? vo.customerBeanData.CCustomerId : vo.instCustomerBeanData.icCustomerId}"/>
  <tr><td><input type="checkbox" name="installation" value="<c:out value='${i.IInstallationId}@${i.INetwork}@${customerId}'/>"/></td>
    <td><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td>
    <td><c:out value="${i.IStreet}"/> <c:out value="${i.IStreetNo}"/><c:out value="${i.ILetter}"/>, <c:out value="${i.IPostCode}"/> <c:out value="${i.IPostAddress}"/></td>
    <td><c:out value="${customerId}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty installationvec}"><p>Ingen anläggning hittades.</p></c:if>
  <p><input type="submit" value="Lägg till markerade anläggningar"/></p>
</form>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${ccdata.caseId}'/>">Tillbaka till ärendet</a></p>
</c:otherwise></c:choose>
</body></html>
