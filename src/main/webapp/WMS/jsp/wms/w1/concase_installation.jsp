<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installationCustomerCallback (newConCaseCustomerInstallation): the installation and customer of
     a new installation sub case (160) of a connection case; quickSeachInstallation and quickSeachCustomer fetch them,
     saveInstallation changes the installation or creates it (ANLADM.CREATEINSTALLATION). --%>
<html><head><title>FOCUS - Ny kund och anläggning</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="inst" value="${not empty installationData ? installationData : instcomp.installationBeanData}"/>
<c:set var="cust" value="${customerCompositeData.customerBeanData}"/>
<c:set var="mainCaseId" value="${not empty caseData.mainCaseId ? caseData.mainCaseId : param.mainCaseId}"/>
<h1>Ny kund och anläggning för ärende <c:out value="${mainCaseId}"/></h1>
<p>Anläggning: <span id="installation"><c:out value="${inst.IInstallationId}"/> <c:out value="${inst.INetwork}"/>, <c:out value="${inst.IStreet}"/> <c:out value="${inst.IStreetNo}"/>, <c:out value="${inst.IPostCode}"/> <c:out value="${inst.IPostAddress}"/></span>,
  status <c:out value="${inst.IStatus}"/>, distrikt <c:out value="${inst.IDistrict}"/>, servis <c:out value="${inst.IServisNo}"/></p>
<p>Kund: <span id="customer"><c:out value="${cust.CCustomerId}"/> <c:out value="${cust.CFirstName}"/> <c:out value="${cust.CLastName}"/></span></p>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="160"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${mainCaseId}'/>"/>
  <input type="hidden" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <input type="hidden" name="quickSeachInstallation" value="1"/>
  Anläggnings-id <input type="text" name="IInstallationIdSearch" value="<c:out value='${inst.IInstallationId}'/>"/>
  <input type="submit" value="Sök anläggning"/>
</form>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="160"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${mainCaseId}'/>"/>
  <input type="hidden" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  <input type="hidden" name="INetwork" value="<c:out value='${inst.INetwork}'/>"/>
  <input type="hidden" name="quickSeachCustomer" value="1"/>
  Kundnummer <input type="text" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <input type="submit" value="Sök kund"/>
</form>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="160"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${mainCaseId}'/>"/>
  <input type="hidden" name="createCustomerInstallationCase" value="1"/>
  <c:forEach var="f" items="IInstallationId,INetwork,IStreet,IStreetNo,IPostCode,IPostAddress,IStatus,IDistrict,IServisNo"><input type="hidden" name="${f}" value="<c:out value='${inst[f]}'/>"/></c:forEach>
  <c:forEach var="f" items="CCustomerId,CFirstName,CLastName"><input type="hidden" name="${f}" value="<c:out value='${cust[f]}'/>"/></c:forEach>
  <input type="submit" value="Kund och anläggning till ärendet"/>
</form>
<h2>Spara anläggning</h2>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="160"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${mainCaseId}'/>"/>
  <input type="hidden" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <input type="hidden" name="IStatus" value="<c:out value='${empty inst.IStatus ? "Connecting" : inst.IStatus}'/>"/>
  <input type="hidden" name="saveInstallation" value="1"/>
  Anläggnings-id <input type="text" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  Nät <input type="text" name="INetwork" size="3" value="<c:out value='${empty inst.INetwork ? "E" : inst.INetwork}'/>"/><br/>
  Gata <input type="text" name="IStreet" value="<c:out value='${inst.IStreet}'/>"/>
  Nr <input type="text" name="IStreetNo" size="4" value="<c:out value='${inst.IStreetNo}'/>"/>
  Postnr <input type="text" name="IPostCode" size="6" value="<c:out value='${inst.IPostCode}'/>"/><br/>
  Distrikt <input type="text" name="IDistrict" size="6" value="<c:out value='${inst.IDistrict}'/>"/>
  Servis <input type="text" name="IServisNo" size="8" value="<c:out value='${inst.IServisNo}'/>"/>
  Mätartavla <input type="text" name="IMeterboard" size="8" value="<c:out value='${inst.IMeterboard}'/>"/>
  Säkring <input type="text" name="IFuse" size="4" value="<c:out value='${inst.IFuse}'/>"/>
  <input type="submit" value="Spara anläggning"/>
</form>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${mainCaseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
