<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installationCustomerCallback (newConCaseCustomerInstallationDH, and
     newConCaseCustomerInstallation after a refused step, searchByInstallationId for several hits): the installation
     and customer of a new installation of a district-heating connection case; Spara anläggning (saveInstallation)
     changes the installation or creates it (ANLADM.CREATEINSTALLATION); createNewInstallation makes the new installation
     a sub errand of the CH5 engine (errandInfo). --%>
<html><head><title>FOCUS - Anläggning och kund</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="inst" value="${not empty installationData ? installationData : instcomp.installationBeanData}"/>
<c:set var="cust" value="${customerCompositeData.customerBeanData}"/>
<h1>Anläggning och kund för ärende <c:out value="${caseData.mainCaseId}"/></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<c:if test="${not empty errandInfo.id}"><p>Nytt delärende <span id="errandId"><c:out value="${errandInfo.id}"/></span> (ärendetyp <c:out value="${errandInfo.errandTypeId}"/>, status <c:out value="${errandInfo.status}"/>):
  <a href="${kss}/concasedistheat?method=ordererCallbackDH&amp;dispatch=1&amp;caseId=<c:out value='${errandInfo.id}'/>&amp;targetActivity=installationChangesAddCustomer">Välj kund</a></p></c:if>
<p>Anläggning: <c:out value="${inst.IInstallationId}"/> <c:out value="${inst.INetwork}"/>, <c:out value="${inst.IStreet}"/> <c:out value="${inst.IStreetNo}"/>, <c:out value="${inst.IPostCode}"/> <c:out value="${inst.IPostAddress}"/>,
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
<h2>Spara anläggning</h2>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="10001"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${caseData.mainCaseId}'/>"/>
  <input type="hidden" name="mainCaseTypeId" value="<c:out value='${caseData.mainCaseTypeId}'/>"/>
  <input type="hidden" name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <input type="hidden" name="IStatus" value="<c:out value='${empty inst.IStatus ? "Connecting" : inst.IStatus}'/>"/>
  <input type="hidden" name="saveInstallation" value="1"/>
  Anläggnings-id <input type="text" name="IInstallationId" value="<c:out value='${inst.IInstallationId}'/>"/>
  Nät <input type="text" name="INetwork" size="3" value="<c:out value='${empty inst.INetwork ? "E" : inst.INetwork}'/>"/><br/>
  Gata <input type="text" name="IStreet" value="<c:out value='${inst.IStreet}'/>"/>
  Nr <input type="text" name="IStreetNo" size="4" value="<c:out value='${inst.IStreetNo}'/>"/>
  Postnr <input type="text" name="IPostCode" size="6" value="<c:out value='${inst.IPostCode}'/>"/> <c:out value="${inst.IPostAddress}"/><br/>
  Distrikt <input type="text" name="IDistrict" size="6" value="<c:out value='${inst.IDistrict}'/>"/>
  Servis <input type="text" name="IServisNo" size="8" value="<c:out value='${inst.IServisNo}'/>"/>
  Mätartavla <input type="text" name="IMeterboard" size="8" value="<c:out value='${inst.IMeterboard}'/>"/>
  Säkring <input type="text" name="IFuse" size="4" value="<c:out value='${inst.IFuse}'/>"/>
  <button type="submit">Spara anläggning</button>
</form>
<p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${caseData.mainCaseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
