<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (searchAddress, searchInstallation): the installations found (installationvec) for the
     connection case (ccdata); the ticked ones become its sub cases (createSubCase, value installation@network@customer).
     searchByInstallationId: several installations of one id (instcustvec); Välj searches again on the chosen one; of the
     new-installation form (instvec). Välj on a hit: the installation and its customer become a sub case at once. --%>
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
</c:when><c:when test="${not empty instvec}">
<%-- installationCustomerCallback&quickSeachInstallation=1: several installations of the id; Välj fetches the chosen one --%>
<c:set var="sc" value="${sessionScope['installationCustomerCallback.quickSeachInstallation.caseData']}"/>
<h1>Välj anläggning</h1>
<table border="1">
  <tr><th>Anläggning</th><th>Status</th><th>Adress</th><th></th></tr>
  <c:forEach var="i" items="${instvec}">
  <tr><td><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td><td><c:out value="${i.IStreet}"/> <c:out value="${i.IStreetNo}"/></td>
    <td><a href="${kss}/${urlAction}?method=${urlMethod}&amp;IInstallationId=<c:out value='${i.IInstallationId}'/>&amp;INetwork=<c:out value='${i.INetwork}'/>&amp;caseTypeId=<c:out value='${sc.caseTypeId}'/>&amp;mainCaseId=<c:out value='${sc.mainCaseId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
</c:when><c:otherwise>
<h1>Anläggningar för ärende <c:out value="${ccdata.caseId}"/></h1>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="createSubCase"/>
<table border="1">
  <tr><th></th><th>Anläggning</th><th>Status</th><th>Adress</th><th>Kund</th><th></th></tr>
  <c:forEach var="vo" items="${installationvec}"><c:set var="i" value="${vo.installationBeanData}"/>
    <c:set var="customerId" value="${not empty vo.customerBeanData.CCustomerId ? vo.customerBeanData.CCustomerId : vo.instCustomerBeanData.icCustomerId}"/>
  <tr><td><input type="checkbox" name="installation" value="<c:out value='${i.IInstallationId}@${i.INetwork}@${customerId}'/>"/></td>
    <td><c:out value="${i.IInstallationId}"/> <c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td>
    <td><c:out value="${i.IStreet}"/> <c:out value="${i.IStreetNo}"/><c:out value="${i.ILetter}"/>, <c:out value="${i.IPostCode}"/> <c:out value="${i.IPostAddress}"/></td>
    <td><c:out value="${customerId}"/></td>
    <td><c:url var="choose" value="/KSS/concase"><c:param name="method" value="conCaseCallback"/><c:param name="urlParam" value="searchCustomerInstallationCallback"/>
      <c:param name="caseId" value="${ccdata.caseId}"/><c:param name="caseTypeId" value="${ccdata.caseTypeId}"/><c:param name="IInstallationId" value="${i.IInstallationId}"/>
      <c:param name="INetwork" value="${i.INetwork}"/><c:param name="IStatus" value="${i.IStatus}"/><c:param name="CCustomerId" value="${customerId}"/></c:url>
      <a href="${choose}">Välj</a></td></tr>
  </c:forEach>
</table>
<c:if test="${empty installationvec}"><p>Ingen anläggning hittades.</p></c:if>
  <p><input type="submit" value="Lägg till markerade anläggningar"/></p>
</form>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${ccdata.caseId}'/>">Tillbaka till ärendet</a></p>
</c:otherwise></c:choose>
</body></html>
