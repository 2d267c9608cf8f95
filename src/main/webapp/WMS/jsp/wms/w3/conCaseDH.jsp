<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- ConnectionCaseAction (conCaseDHCase): a district-heating connection case (mainConnectionCase), or the case
     composite the new-customer callback returns (concaseComposite). --%>
<fmt:setLocale value="sv_SE"/>
<html><head><title>FOCUS - Anslutningsärende fjärrvärme</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<c:set var="cc" value="${mainConnectionCase}"/>
<c:if test="${empty cc and not empty concaseComposite.caseData.caseId}">
  <h1>Anslutningsärende <c:out value="${concaseComposite.caseData.caseId}"/></h1>
  <p>Ärendetyp <c:out value="${concaseComposite.caseData.caseTypeId}"/>: <c:out value="${concaseComposite.caseData.caseInfo}"/></p>
  <table border="1">
    <tr><th>Delärende</th><th>Anläggning</th><th>Kund</th><th>Ny kund</th></tr>
    <c:forEach var="ic" items="${concaseComposite.instCustomers}">
      <tr><td><c:out value="${ic.caseBeanData.caseId}"/></td><td><c:out value="${ic.installationBeanData.IInstallationId}"/> <c:out value="${ic.installationBeanData.INetwork}"/></td>
        <td><c:out value="${ic.customerBeanData.CCustomerId}"/></td><td><c:out value="${ic.caseBeanData.newCustomerId}"/> <c:out value="${ic.newCustomerBeanData.CFirstName}"/> <c:out value="${ic.newCustomerBeanData.CLastName}"/></td></tr>
    </c:forEach>
  </table>
  <p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${concaseComposite.caseData.caseId}'/>">Visa ärendet</a></p>
</c:if>
<c:if test="${not empty cc}">
<h1>Anslutningsärende <c:out value="${cc.caseId}"/></h1>
<p>Ärendetyp <c:out value="${cc.caseTypeId}"/>: <c:out value="${cc.caseInfo}"/></p>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="saveCaseInfo"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  Ärendeinformation <input type="text" name="caseInfo" size="60" value="<c:out value='${cc.caseInfo}'/>"/>
  <button type="submit">Spara ärendeinformation</button>
</form>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="saveConCase"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${cc.districtId}'/>"/>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="2" cols="60"><c:out value="${cc.caseInfo}"/></textarea></p>
  <p>Ärendedatum (ÅÅÅÅ-MM-DD) <input type="text" name="caseDate" size="10" value="<fmt:formatDate value='${cc.caseDateTime}' pattern='yyyy-MM-dd'/>"/>
    Installatörens behörighetsnr <input type="text" name="inAutohorityId" size="10"/>
    <button type="submit">Spara ärendet</button></p>
</form>
<p><a href="${kss}/concasedistheat?method=saveTimestamp&amp;caseId=<c:out value='${cc.caseId}'/>&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;parentCaseId=<c:out value='${cc.caseId}'/>&amp;parentCaseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;parentDistrictId=<c:out value='${cc.districtId}'/>">Tidslägen</a></p>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="sendWorkordersTrafoInstallation"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <button type="submit">Skicka arbetsordrar</button>
</form>
<%-- createAndSendWorkorders: sets a timestamp whose operations create the work orders (e.g. 101 Skapa arbetsorder) --%>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="createAndSendWorkorders"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  Tidsläge <select name="setTimestampId"><c:forEach var="ts" items="${cc.timestampList.list}">
    <option value="${ts.timestampId}"<c:if test="${ts.timestampId == '101'}"> selected="selected"</c:if>><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></option></c:forEach></select>
  Datum <input type="text" name="setCaseTimestampDate" size="19"/> (ÅÅÅÅ-MM-DD TT:MM:SS)
  Signatur <input type="text" name="setCaseTimestampSign" size="8" value="<c:out value="${pageContext.request.remoteUser}"/>"/>
  <button type="submit">Skapa och skicka arbetsordrar</button>
</form>
<c:forEach var="ts" items="${cc.timestampList.list}"><c:if test="${ts.timestampId == '590'}">
<jsp:useBean id="now" class="java.util.Date"/>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="recallWorkorders"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTimestampId${ts.caseTimestampId}" value="${ts.caseTimestampId}"/>
  Återkalla arbetsordrar: datum <input type="text" name="timestampDate${ts.caseTimestampId}" size="19" value="<fmt:formatDate value='${now}' pattern='yyyy-MM-dd HH:mm:ss'/>"/>
  signatur <input type="text" name="timestampSignature${ts.caseTimestampId}" size="8" value="<c:out value="${pageContext.request.remoteUser}"/>"/>
  orsak <input type="text" name="comment${ts.caseTimestampId}" size="30"/>
  <button type="submit">Återkalla arbetsordrar</button>
</form>
</c:if></c:forEach>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="activateAndEndCase"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <button type="submit">Aktivera ändringarna</button>
</form>
<p>Beställare: <c:out value="${cc.ordererId}"/> <c:out value="${cc.orderer.customerBeanData.CFirstName}"/> <c:out value="${cc.orderer.customerBeanData.CLastName}"/></p>
<form action="${kss}/concasedistheat" method="get">
  <input type="hidden" name="method" value="ordererCallback"/>
  <input type="hidden" name="dispatch" value="1"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="ordererId" value="<c:out value='${cc.ordererId}'/>"/>
  <button type="submit">Byt beställare</button>
</form>
<form action="${kss}/concasedistheat" method="post">
  <input type="hidden" name="method" value="quickSearchOrderer"/>
  <input type="hidden" name="action" value="quickSearchOrdererByCustomerId"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  Kundnummer <input type="text" name="quickCustomerId" size="10"/>
  <button type="submit">Snabbsök beställare</button>
</form>
<p>Installatör: <c:out value="${cc.installerNr}"/>, företag: <c:out value="${cc.firmContactId}"/>
  <a href="${kss}/concasedistheat?method=installerCallback&amp;caseId=<c:out value='${cc.caseId}'/>">Välj installatör</a></p>
<form action="${kss}/concasedistheat" method="post">
  <input type="hidden" name="method" value="getInstallerByOrgNo"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  Behörighetsnr <input type="text" name="inAutohorityId" size="10"/>
  <button type="submit">Hämta installatör</button>
</form>
<h2>Anläggningar</h2>
<table border="1">
  <tr><th>Delärende</th><th>Anläggning</th><th>Kund</th><th>Ny kund</th><th></th></tr>
  <c:forEach var="sub" items="${cc.subCases}">
    <tr><td><c:out value="${sub.caseId}"/></td><td><c:out value="${sub.installationId}"/> <c:out value="${sub.network}"/></td>
      <td><c:out value="${sub.customerId}"/></td><td><c:out value="${sub.newCustomerId}"/></td>
      <td><a href="${kss}/concasedistheat?method=newCustomerCallback&amp;dispatch=1&amp;caseId=<c:out value='${sub.caseId}'/>&amp;parentCaseId=<c:out value='${cc.caseId}'/>">Ny kund</a>
        <a href="${kss}/concasedistheat?method=getParentCaseByCaseId&amp;caseId=<c:out value='${sub.caseId}'/>">Huvudärendet via delärendet</a>
        <a href="${kss}/concasedistheat?method=ordererCallbackDH&amp;dispatch=1&amp;caseId=<c:out value='${sub.caseId}'/>&amp;targetActivity=installationChangesAddCustomer">Kund (ärende)</a>
        <a href="${kss}/concasedistheat?method=removeInstallation&amp;caseId=<c:out value='${sub.caseId}'/>&amp;mainCaseId=<c:out value='${cc.caseId}'/>">Ta bort anläggningen</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/concasedistheat?method=searchCustomerInstallation&amp;caseId=<c:out value='${cc.caseId}'/>&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>">Sök anläggning och kund</a></p>
<p><a href="${kss}/concasedistheat?method=installationCustomerCallback&amp;dispatchToForm=1&amp;caseTypeId=10001&amp;mainCaseId=<c:out value='${cc.caseId}'/>&amp;mainCaseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;districtId=<c:out value='${cc.districtId}'/>&amp;district=<c:out value='${cc.districtId}'/>">Ny anläggning</a></p>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="installationCustomerCallback"/>
  <input type="hidden" name="caseTypeId" value="170"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="mainCaseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="createNewInstallation" value="1"/>
  <button type="submit">Ny anläggning som ärende</button>
</form>
<p>Listor (XML): <a href="${kss}/concasedistheat?method=getCaseTypeList&amp;districtId=<c:out value='${cc.districtId}'/>&amp;caseTypeGroupId=<c:out value='${cc.caseTypeGroupId}'/>&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>">Ärendetyper</a> |
  <a href="${kss}/concasedistheat?method=getDistrictCaseTypePerformerUnitList&amp;caseId=<c:out value='${cc.caseId}'/>&amp;districtId=<c:out value='${cc.districtId}'/>&amp;caseTypeIdSearch=<c:out value='${cc.caseTypeId}'/>">Utförarenheter</a></p>
</c:if>
</body></html>
