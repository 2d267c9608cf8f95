<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- Customer contact case (customercontactcase): a new one from prepareCustomerContactCase, an existing one
     with its timestamps; Spara posts saveCustomerContactCase. CAB users reach the same page (cab_customerContactCase). --%>
<html><head><title>FOCUS - Kundkontaktärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
<script src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script src="${pageContext.request.contextPath}/dwr/interface/CaseCloseRulesUtil.js"></script>
<script>
// Avsluta: the close rules of the case (CaseCloseRulesUtil.closeCase) decide; a refusal is shown.
function closeCase(caseId) {
  CaseCloseRulesUtil.closeCase(caseId, function (refusal) {
    if (refusal) { document.getElementById('closeMessage').innerHTML = refusal; } else { location.reload(); }
  });
}
</script>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Kundkontaktärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h1>
<c:if test="${not empty caseData.caseId}"><p>Status <span id="statusId"><c:out value="${caseData.statusId}"/></span>
  <button type="button" onclick="closeCase('${caseData.caseId}')">Avsluta</button> <span id="closeMessage"></span></p></c:if>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/customercontactcase">
  <input type="hidden" name="method" value="saveCustomerContactCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <p>Ärendetyp <select name="caseTypeId">
    <option value="6002" <c:if test="${caseData.caseTypeId == '6002'}">selected</c:if>>Kundkontakt</option>
    <option value="311" <c:if test="${caseData.caseTypeId == '311'}">selected</c:if>>Kundkontakt flera anläggningar</option>
  </select></p>
  <p>Distrikt <input name="districtId" type="text" value="${empty caseData.districtId ? '6001' : caseData.districtId}" size="6"/></p>
  <p>Anläggning <input name="installationId" type="text" value="<c:out value='${caseData.installationId}'/>" size="12"/>
     Kund <input name="customerId" type="text" value="<c:out value='${caseData.customerId}'/>" size="12"/></p>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <c:if test="${not empty caseData.caseId}">
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  </c:if>
  <p><input type="submit" value="Spara"/>
  <c:if test="${not empty caseData.caseId}"><button type="submit" onclick="this.form.method.value='clearInstallationData'">Ta bort anläggningsdata</button></c:if></p>
</form>
<c:if test="${not empty caseData.caseId}">
<p><a href="${kss}/customercontactcase?method=getAdministrationGroups&amp;caseTypeId=${caseData.caseTypeId}&amp;districtId=${caseData.districtId}&amp;caseId=${caseData.caseId}&amp;caseHandlingGroupId=${caseData.handlingGroupId}">Skicka till handläggargrupp</a>
 | <a href="${kss}/customercontactcase?method=returnCaseToSender&amp;caseTypeId=${caseData.caseTypeId}&amp;caseId=${caseData.caseId}">Returnera till avsändare</a>
 | <a href="${kss}/customercontactcase?method=destroyCustomerContactCase&amp;caseTypeId=${caseData.caseTypeId}&amp;caseId=${caseData.caseId}">Makulera</a></p>
<p>Handläggargrupp <span id="handlingGroupId"><c:out value="${caseData.handlingGroupId}"/></span></p>
</c:if>
<c:if test="${caseData.caseTypeId == '311' and not empty caseData.caseId}">
<h2>Anläggningar</h2>
<table border="1">
  <tr><th>Ärende</th><th>Anläggning</th><th></th></tr>
  <c:forEach var="sub" items="${subCases}">
  <tr><td><c:out value="${sub.caseId}"/></td><td class="subInstallation"><c:out value="${sub.installationId}"/></td>
      <td><a href="${kss}/customercontactcase?method=removeInstallation&amp;caseTypeId=311&amp;caseId=${caseData.caseId}&amp;subCaseId=${sub.caseId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<c:set var="mainFields"><input type="hidden" name="method" value="custConCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="311"/>
  <input type="hidden" name="districtId" value="<c:out value='${caseData.districtId}'/>"/>
  <input type="hidden" name="caseInfo" value="<c:out value='${caseData.caseInfo}'/>"/></c:set>
<form method="post" action="${kss}/customercontactcase">${mainFields}
  <input type="hidden" name="search" value="instcustomer"/>
  Anläggning <input name="IInstallationId" type="text" size="12"/> <input type="submit" value="Lägg till anläggning"/>
</form>
<form method="post" action="${kss}/customercontactcase">${mainFields}
  <input type="hidden" name="search" value="address"/>
  Gata <input name="IStreet" type="text" size="20"/> Nr <input name="IStreetNo" type="text" size="4"/> <input type="submit" value="Sök anläggningar"/>
</form>
</c:if>
<p><a href="${kss}/customercontactcase?method=openSearchCase">Sök ärende</a></p>
<c:if test="${not empty createdSuperviseCases}"><p>Skapade ärenden: <span id="createdCases"><c:out value="${createdSuperviseCases}"/></span></p></c:if>
<c:if test="${empty caseData.caseId}">
<h2>Massregistrering</h2>
<form method="post" action="${kss}/customercontactcase">
  <input type="hidden" name="method" value="massRegisterCustomerContactCase"/>
  <input type="hidden" name="caseTypeId" value="6002"/>
  <input type="hidden" name="massRegisterVecSize" value="2"/>
  <p>Distrikt <input name="districtId" type="text" value="6001" size="6"/>
     Ärendeinformation <input name="caseInfo" type="text" size="40"/></p>
  <p>Anläggning 1 <input name="installationId0" type="text" size="12"/> Nät <input name="network0" type="text" size="6"/> Kund <input name="customerId0" type="text" size="12"/></p>
  <p>Anläggning 2 <input name="installationId1" type="text" size="12"/> Nät <input name="network1" type="text" size="6"/> Kund <input name="customerId1" type="text" size="12"/></p>
  <input type="submit" value="Registrera"/>
</form>
</c:if>
</body></html>
