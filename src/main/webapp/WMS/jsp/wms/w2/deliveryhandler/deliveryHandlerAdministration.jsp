<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- deliveryHandlerAdministration (DeliveryHandlerAdministrationAction): the performer units (with their users and districts)
     and work-order groups (with their work-order types) a case type's work orders are delivered to
     (deliveryHandlerAdministrationComposite); new units, users, groups and types come from the action's templates. --%>
<html><head><title>Leveranshanterare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %><%@ include file="../dropEmpty.jspf" %>
<h1>Leveranshanterare</h1>
<c:set var="comp" value="${deliveryHandlerAdministrationComposite}"/>
<form method="post" action="deliveryHandlerAdministration">
  <input type="hidden" name="method" value="viewDeliveryHandlersForCaseType"/>
  <p>Ärendetyp-id: <input type="text" name="caseTypeId" value="<c:out value='${comp.caseTypeId}'/>"/> <input type="submit" value="Visa"/></p>
</form>
<c:if test="${not empty comp}">
<script>
function add(url, target){fetch(url).then(function(r){return r.text();}).then(function(t){document.getElementById(target).insertAdjacentHTML('beforeend', t);});}
function v(id){return encodeURIComponent(document.getElementById(id).value);}
</script>
<form method="post" action="deliveryHandlerAdministration" onsubmit="dropEmpty(this)">
  <input type="hidden" name="method" value="saveDeliveryHandlersForCaseType"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${comp.caseTypeId}'/>"/>
  <input type="hidden" name="caseTypeGroupId" value="<c:out value='${comp.caseTypeGroupId}'/>"/>
  <h2>Utförarenheter</h2>
  <c:forEach var="u" items="${comp.performerUnits}">
    <%@ include file="performerUnit.jspf" %>
  </c:forEach>
  <div id="newUnits"></div>
  <h2>Arbetsordergrupper</h2>
  <c:forEach var="g" items="${comp.performerWorkOrderGroup}">
    <%@ include file="workOrderGroup.jspf" %>
  </c:forEach>
  <div id="newGroups"></div>
  <input type="submit" value="Spara"/>
</form>
<p>Lägg till utförarenhet nr <input type="text" id="newUnitId" size="5"/> namn <input type="text" id="newUnitName"/>
  <button type="button" onclick="add('deliveryHandlerAdministration?method=getPerformerUnitVO&amp;performerUnitId=' + v('newUnitId') + '&amp;performerUnitName=' + v('newUnitName'), 'newUnits')">Lägg till</button></p>
<p>Lägg till arbetsordergrupp <input type="text" id="newGroupId" size="5"/> namn <input type="text" id="newGroupName"/>
  <button type="button" onclick="add('deliveryHandlerAdministration?method=getWorkOrderGroup&amp;workOrderGroupId=' + v('newGroupId') + '&amp;workOrderGroupName=' + v('newGroupName'), 'newGroups')">Lägg till</button></p>
</c:if>
</body></html>
