<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (searchInstallation, searchAddress): the installations found (installationvec) for the
     connection case (ccdata); Välj calls conCaseCallback back, which adds a sub case on the installation and customer. --%>
<html><head><title>FOCUS - Sökresultat anläggningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Anläggningar för ärende <c:out value="${ccdata.caseId}"/></h1>
<table border="1">
  <tr><th>Anläggning</th><th>Status</th><th>Adress</th><th>Kund</th><th></th></tr>
  <c:forEach var="vo" items="${installationvec}">
    <c:set var="i" value="${vo.installationBeanData}"/>
    <c:set var="customerId" value="${not empty vo.customerBeanData.CCustomerId ? vo.customerBeanData.CCustomerId : vo.instCustomerBeanData.icCustomerId}"/>
    <tr><td><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td>
      <td><c:out value="${i.IStreet}"/> <c:out value="${i.IStreetNo}"/><c:out value="${i.ILetter}"/>, <c:out value="${i.IPostCode}"/> <c:out value="${i.IPostAddress}"/></td>
      <td><c:out value="${customerId}"/></td>
      <td><c:url var="choose" value="/KSS/concasedistheat"><c:param name="method" value="conCaseCallback"/><c:param name="urlParam" value="searchCustomerInstallationCallback"/>
        <c:param name="caseId" value="${ccdata.caseId}"/><c:param name="caseTypeId" value="${ccdata.caseTypeId}"/><c:param name="IInstallationId" value="${i.IInstallationId}"/>
        <c:param name="INetwork" value="${i.INetwork}"/><c:param name="IStatus" value="${i.IStatus}"/><c:param name="CCustomerId" value="${customerId}"/></c:url>
        <a href="${choose}">Välj</a></td></tr>
  </c:forEach>
</table>
<c:if test="${empty installationvec}"><p>Ingen anläggning hittades.</p></c:if>
<c:if test="${param.search == 'address' and not empty installationvec}">
<%-- createSubCase: the ticked installations of the address search become sub cases at once --%>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="createSubCase"/>
  <c:forEach var="vo" items="${installationvec}"><c:set var="i" value="${vo.installationBeanData}"/>
    <c:set var="customerId" value="${not empty vo.customerBeanData.CCustomerId ? vo.customerBeanData.CCustomerId : vo.instCustomerBeanData.icCustomerId}"/>
    <label><input type="checkbox" name="installation" value="<c:out value='${i.IInstallationId}@${i.INetwork}@${customerId}'/>"/> <c:out value="${i.IInstallationId}"/></label>
  </c:forEach>
  <button type="submit">Lägg till markerade anläggningar</button>
</form>
</c:if>
<p><a href="${kss}/concasedistheat?method=searchCustomerInstallation&amp;caseId=<c:out value='${ccdata.caseId}'/>&amp;caseTypeId=<c:out value='${ccdata.caseTypeId}'/>">Ny sökning</a> |
  <a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${ccdata.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
