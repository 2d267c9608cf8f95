<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- caseDistrictHandlingAdministration (CaseDistrictHandlingAdministrationAction): the handling groups and handlers of a case type and district (caseDistrictHandlingAdministrationComposite). --%>
<html><head><title>Handläggning per ärendetyp och distrikt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %><%@ include file="../dropEmpty.jspf" %>
<h1>Handläggning per ärendetyp och distrikt</h1>
<c:set var="comp" value="${caseDistrictHandlingAdministrationComposite}"/>
<form method="post" action="caseDistrictHandlingAdministration">
  <input type="hidden" name="method" value="viewHandlingGroupsForCaseTypeAndDistrict"/>
  <p>Ärendetyp-id: <input type="text" name="caseTypeId" value="<c:out value='${comp.caseTypeId}'/>"/>
     Distrikt-id: <input type="text" name="districtId" value="<c:out value='${comp.districtId}'/>"/>
     <input type="submit" value="Visa"/></p>
</form>
<c:if test="${not empty comp}">
<form method="post" action="caseDistrictHandlingAdministration" id="groups" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="saveHandlingGroupsForCaseTypeAndDistrict"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${comp.caseTypeId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${comp.districtId}'/>"/>
  <input type="hidden" name="caseTypeGroupId" value="<c:out value='${comp.caseTypeGroupId}'/>"/>
  <input type="hidden" name="regionId" value="<c:out value='${comp.regionId}'/>"/>
  <c:forEach var="g" items="${comp.caseDistrictHandlingGroupVOs}">
    <%@ include file="caseDistrictHandlingGroup.jspf" %>
  </c:forEach>
  <div id="newGroups"></div>
  <input type="submit" value="Spara"/>
</form>
<p>Lägg till handläggargrupp nr <input type="text" id="newGroupId" size="5"/> namn <input type="text" id="newGroupName"/>
  <button type="button" onclick="fetch('caseDistrictHandlingAdministration?method=getCaseDistrictHandlingGroupVO&amp;handlingGroupId=' + encodeURIComponent(document.getElementById('newGroupId').value) + '&amp;handlingGroupName=' + encodeURIComponent(document.getElementById('newGroupName').value)).then(function(r){return r.text();}).then(function(t){document.getElementById('newGroups').insertAdjacentHTML('beforeend', t);});">Lägg till</button></p>
</c:if>
<h2>Sök handläggare</h2>
<form method="post" action="caseDistrictHandlingAdministration">
  <input type="hidden" name="method" value="getCaseDistrictHandlerVO"/>
  <p>Användarnamn: <input type="text" name="handlerUsername"/> <input type="submit" value="Sök"/></p>
</form>
</body></html>
