<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- performerUnitListHidden: the performer units of a case type in a district (performerUnitList,
     performerUnitId the chosen one), which the calling page (targetPage) offers. --%>
<html><head><title>Utförarenheter</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Utförarenheter för ärendetyp <c:out value="${param.caseTypeId}"/> i distrikt <c:out value="${param.districtId}"/></h1>
<ul><c:forEach var="p" items="${performerUnitList}">
  <li><a href="${kss}/performerAdmin?method=performerGroupAdminCallback&amp;searchPerformerGroup=1&amp;caseTypeId=<c:out value='${param.caseTypeId}'/>&amp;districtId=<c:out value='${param.districtId}'/>&amp;performerUnitId=<c:out value='${p.id}'/>"><c:out value="${p.id}"/> <c:out value="${p.name}"/></a><c:if test="${p.id == performerUnitId}"> (vald)</c:if></li>
</c:forEach></ul>
</body></html>
