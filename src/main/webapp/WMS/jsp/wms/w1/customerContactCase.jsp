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
  </select></p>
  <p>Distrikt <input name="districtId" type="text" value="${empty caseData.districtId ? '6001' : caseData.districtId}" size="6"/></p>
  <p>Anläggning <input name="installationId" type="text" value="<c:out value='${caseData.installationId}'/>" size="12"/>
     Kund <input name="customerId" type="text" value="<c:out value='${caseData.customerId}'/>" size="12"/></p>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <c:if test="${not empty caseData.caseId}">
  <%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %>
  </c:if>
  <p><input type="submit" value="Spara"/></p>
</form>
</body></html>
