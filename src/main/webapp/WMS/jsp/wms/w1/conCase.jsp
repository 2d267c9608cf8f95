<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- Connection case (concase): register one (saveConCase), or show it with its orderer, installer and installation
     sub cases; the orderer and installer pages are reached by their callbacks. --%>
<html><head><title>FOCUS - Anslutningsärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="cc" value="${mainConnectionCase}"/>
<c:choose><c:when test="${not empty cc.caseId}">
<h1>Anslutningsärende <span id="caseId"><c:out value="${cc.caseId}"/></span></h1>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${cc.caseTypeId}"/> <c:out value="${cc.caseName}"/></td></tr>
  <tr><td>Status</td><td><c:out value="${cc.statusId}"/></td></tr>
  <tr><td>Beställare</td><td><span id="ordererId"><c:out value="${cc.ordererId}"/></span>
    <a href="${kss}/concase?method=ordererCallback&amp;dispatch=1&amp;caseId=${cc.caseId}&amp;ordererId=${cc.ordererId}">Välj beställare</a></td></tr>
  <tr><td>Installatör</td><td><span id="installerNr"><c:out value="${cc.installerNr}"/></span>
    <a href="${kss}/concase?method=installerCallback&amp;caseTypeId=${cc.caseTypeId}&amp;caseId=${cc.caseId}">Välj installatör</a></td></tr>
  <tr><td>Servis</td><td><a href="${kss}/conServis?method=prepareConServis&amp;caseTypeId=${cc.caseTypeId}&amp;caseId=${cc.caseId}">Servis</a></td></tr>
</table>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/concase">
  <input type="hidden" name="method" value="saveConCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${cc.districtId}'/>"/>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cc.caseInfo}"/></textarea></p>
  <c:set var="caseData" value="${cc}"/>
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  <p><input type="submit" value="Spara"/></p>
</form>
<c:set var="caseData" value="${cc}"/>
<%@ include file="/WMS/jsp/wms/w1/conCaseSetTimestamp.jspf" %>
<%-- saveCaseInfo: the text added here also goes to the new work orders of the sub cases --%>
<form method="post" enctype="multipart/form-data" action="${kss}/concase">
  <input type="hidden" name="method" value="saveCaseInfo"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${cc.districtId}'/>"/>
  <p>Ärendeinformation till arbetsordrarna<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cc.caseInfo}"/></textarea>
    <input type="submit" value="Spara ärendeinformation"/></p>
</form>
<%@ include file="/WMS/jsp/wms/w1/concase_main.jspf" %>
<h2>Anläggningar</h2>
<table>
  <tr><th>Ärende</th><th>Anläggning</th><th>Ny kund</th><th></th></tr>
  <c:forEach var="sub" items="${cc.subCases}">
  <tr><td><c:out value="${sub.caseId}"/> <c:out value="${sub.caseTypeId}"/></td><td><c:out value="${sub.installationId}"/></td><td class="newCustomer"><c:out value="${sub.newCustomerId}"/>
    <a href="${kss}/concase?method=newCustomerCallback&amp;dispatch=1&amp;caseId=${sub.caseId}&amp;parentCaseId=${cc.caseId}">Välj ny kund</a></td>
    <td><a href="${kss}/concase?method=removeInstallation&amp;caseId=${sub.caseId}&amp;mainCaseId=${cc.caseId}">Ta bort anläggningen</a></td></tr>
  </c:forEach>
</table>
<%@ include file="/WMS/jsp/wms/w1/concase_search.jspf" %>
<%@ include file="/WMS/jsp/wms/w1/concase_searchMore.jspf" %>
</c:when><c:when test="${not empty concaseComposite.caseData.caseId}">
<%-- The connection case as the KSS case beans read it (newCustomerCallback, getParentCaseByCaseId): its installation
     sub cases with their new customer (CASE_INFO.NEW_CUSTOMER_ID). --%>
<c:set var="kc" value="${concaseComposite.caseData}"/>
<h1>Anslutningsärende <span id="caseId"><c:out value="${kc.caseId}"/></span></h1>
<p><c:out value="${kc.caseTypeId}"/> <c:out value="${kc.caseName}"/>, beställare <c:out value="${kc.ordererId}"/></p>
<h2>Anläggningar</h2>
<table>
  <tr><th>Ärende</th><th>Anläggning</th><th>Ny kund</th></tr>
  <c:forEach var="ic" items="${concaseComposite.instCustomers}"><c:if test="${ic.caseBeanData.caseId != kc.caseId}">
  <tr><td><c:out value="${ic.caseBeanData.caseId}"/></td><td><c:out value="${ic.caseBeanData.IInstallationId}"/></td>
    <td class="newCustomer"><c:out value="${ic.caseBeanData.newCustomerId}"/> <c:out value="${ic.newCustomerBeanData.CFirstName}"/> <c:out value="${ic.newCustomerBeanData.CLastName}"/>
    <a href="${kss}/concase?method=newCustomerCallback&amp;dispatch=1&amp;caseId=${ic.caseBeanData.caseId}&amp;parentCaseId=${kc.caseId}">Välj ny kund</a></td></tr>
  </c:if></c:forEach>
</table>
</c:when><c:otherwise>
<h1>Nytt anslutningsärende</h1>
<form method="post" enctype="multipart/form-data" action="${kss}/concase">
  <input type="hidden" name="method" value="saveConCase"/>
  <input type="hidden" name="caseId" value=""/>
  <p>Ärendetyp <select name="caseTypeId"><option value="159">Nyanslutning</option></select></p>
  <p>Distrikt <input name="districtId" type="text" value="6001" size="6"/></p>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"></textarea></p>
  <input type="submit" value="Registrera"/>
</form>
<form method="get" action="${kss}/concase">
  <input type="hidden" name="method" value="getParentCaseByCaseId"/>
  Öppna anslutningsärende (ärende eller anläggningsärende) <input name="caseId" type="text" size="8"/> <input type="submit" value="Öppna"/>
</form>
<form method="get" action="${kss}/concase">
  <input type="hidden" name="method" value="searchCase"/>
  Öppna hela anslutningsärendet (med tidslägen och anläggningar) <input name="caseId" type="text" size="8"/> <input type="submit" value="Öppna ärendet"/>
</form>
</c:otherwise></c:choose>
</body></html>
