<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installationCustomerCallback (newConCaseCustomerInstallationDH, and
     newConCaseCustomerInstallation after a refused step, searchByInstallationId for several hits): the installation
     and customer of a new installation of a district-heating connection case. --%>
<html><head><title>FOCUS - Anläggning och kund</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="inst" value="${not empty installationData ? installationData : instcomp.installationBeanData}"/>
<c:set var="cust" value="${customerCompositeData.customerBeanData}"/>
<h1>Anläggning och kund för ärende <c:out value="${caseData.mainCaseId}"/></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<p>Anläggning: <c:out value="${inst.IInstallationId}"/> <c:out value="${inst.INetwork}"/>, <c:out value="${inst.IStreet}"/> <c:out value="${inst.IStreetNo}"/>,
  status <c:out value="${inst.IStatus}"/>, distrikt <c:out value="${inst.IDistrict}"/></p>
<p>Kund: <c:out value="${cust.CCustomerId}"/> <c:out value="${cust.CFirstName}"/> <c:out value="${cust.CLastName}"/></p>
<c:if test="${not empty instvec}">
  <p>Flera anläggningar:</p>
  <c:forEach var="i" items="${instvec}"><p><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></p></c:forEach>
</c:if>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="10001"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${caseData.mainCaseId}'/>"/>
  <input type="hidden" name="mainCaseTypeId" value="<c:out value='${caseData.mainCaseTypeId}'/>"/>
  <input type="hidden" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <input type="hidden" name="quickSeachInstallation" value="1"/>
  Anläggnings-id <input type="text" name="IInstallationIdSearch" value="<c:out value='${inst.IInstallationId}'/>"/>
  <button type="submit">Sök anläggning</button>
</form>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="10001"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${caseData.mainCaseId}'/>"/>
  <input type="hidden" name="mainCaseTypeId" value="<c:out value='${caseData.mainCaseTypeId}'/>"/>
  <input type="hidden" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  <input type="hidden" name="quickSeachCustomer" value="1"/>
  Kundnummer <input type="text" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <button type="submit">Sök kund</button>
</form>
<p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${caseData.mainCaseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
