<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customercontactcase?method=getAdministrationGroups: the handling groups of the case type and district; Skicka moves the
     case to the chosen group (saveAdministrationGroupToCase), which remembers the group it came from. --%>
<html><head><title>FOCUS - Handläggargrupper</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Skicka ärende <c:out value="${param.caseId}"/> till handläggargrupp</h1>
<c:choose>
<c:when test="${closeWindow}">
<p id="sent">Ärendet är skickat.</p>
<p><a href="${kss}/customercontactcase?method=prepareCustomerContactCase&amp;caseId=${param.caseId}">Tillbaka till ärendet</a></p>
</c:when>
<c:otherwise>
<form method="post" action="${kss}/customercontactcase">
  <input type="hidden" name="method" value="saveAdministrationGroupToCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseDistrictHandlingAdministrationComposite.caseTypeId}'/>"/>
  <input type="hidden" name="caseHandlingGroupId" value="<c:out value='${caseHandlingGroupId}'/>"/>
  <c:forEach var="g" items="${caseDistrictHandlingAdministrationComposite.caseDistrictHandlingGroupVOs}">
    <p><label><input type="radio" name="administrationGroup" value="${g.handlingGroupId}"/> <span class="group"><c:out value="${g.handlingGroupId}"/></span> <c:out value="${g.name}"/></label></p>
  </c:forEach>
  <input type="submit" value="Skicka"/>
</form>
</c:otherwise>
</c:choose>
</body></html>
