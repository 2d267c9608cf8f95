<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- handler: one handler (currentHandler, found by user name) and the handler groups it is a member
     of (currentUserHandlingGroups) with its order in each; groups to add it to are searched for
     (handlingGroupSearchResults, the search in handlerGroupSearchVO). A membership is posted by its
     key <case type>_<district>_<group> (OracleUserHandlingGroupDAO). --%>
<html><head><title>Handläggare</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Handläggare</h1>
<c:set var="h" value="${currentHandler}"/>
<form method="post" action="${kss}/handlerAdmin"><input type="hidden" name="method" value="viewHandler">
  Användarnamn <input name="userName" value="<c:out value='${h.userName}'/>"> <button type="submit">Visa</button>
</form>
<c:if test="${not empty h.userId}">
<h2><c:out value="${h.userName} (${h.firstName} ${h.lastName})"/></h2>
<form method="post" action="${kss}/handlerAdmin">
  <input type="hidden" name="userName" value="<c:out value='${h.userName}'/>"><input type="hidden" name="userId" value="<c:out value='${h.userId}'/>">
  <input type="hidden" name="numberOfGroupsForUser" value="${fn:length(currentUserHandlingGroups)}">
  <table border="1"><tr><th></th><th>Grupp</th><th>Ärendetyp</th><th>Distrikt</th><th>Ordning</th><th>Kontakt</th></tr>
  <c:forEach var="g" items="${currentUserHandlingGroups}" varStatus="s">
    <c:set var="key" value="${fn:contains(g.handlingGroupId, '_') ? g.handlingGroupId : g.caseTypeId.concat('_').concat(g.districtId).concat('_').concat(g.handlingGroupId)}"/>
    <tr><td><input type="checkbox" name="checkRemoveHandlingGroup" value="<c:out value='${key}'/>"></td>
      <td><c:out value="${g.handlingGroupId}"/><input type="hidden" name="HandlingGroupId${s.count}" value="<c:out value='${key}'/>"></td>
      <td><c:out value="${g.caseTypeId}"/></td><td><c:out value="${g.districtId}"/></td>
      <td><input name="SortOrder${s.count}" size="3" value="<c:out value='${g.sortOrder}'/>"><input type="hidden" name="OldSortOrder${s.count}" value="<c:out value='${g.sortOrder}'/>"></td>
      <td><c:out value="${g.preferedContactId}"/><input type="hidden" name="PreferedContactId${s.count}" value="<c:out value='${g.preferedContactId}'/>"></td></tr>
  </c:forEach></table>
  <button type="submit" name="method" value="saveUserHandlingGroups">Spara ordningen</button>
  <button type="submit" name="method" value="removeUserFromHandlerGroups">Ta bort ur markerade grupper</button>
</form>
<h2>Sök grupper att lägga till</h2>
<form method="post" action="${kss}/handlerAdmin"><input type="hidden" name="method" value="searchHandlerGroupsForAdditionToUser">
  <input type="hidden" name="userName" value="<c:out value='${h.userName}'/>">
  Region <input name="regionId" size="6" value="<c:out value='${handlerGroupSearchVO.regionId}'/>">
  Distrikt <input name="districtId" size="6" value="<c:out value='${handlerGroupSearchVO.districtId}'/>">
  Ärendetypsgrupp <input name="caseTypeGroupId" size="6" value="<c:out value='${handlerGroupSearchVO.caseTypeGroupId}'/>">
  Ärendetyp <input name="caseTypeId" size="6" value="<c:out value='${handlerGroupSearchVO.caseTypeId}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty handlingGroupSearchResults}">
<form method="post" action="${kss}/handlerAdmin"><input type="hidden" name="method" value="addUserToHandlerGroups">
  <input type="hidden" name="userName" value="<c:out value='${h.userName}'/>">
  <input type="hidden" name="numberOfAvailableHG" value="${fn:length(handlingGroupSearchResults)}">
  <table border="1"><tr><th></th><th>Region</th><th>Distrikt</th><th>Ärendetyp</th><th>Grupp</th></tr>
  <c:forEach var="g" items="${handlingGroupSearchResults}" varStatus="s">
    <tr><td><input type="checkbox" name="checkAddHandlingGroup_${s.count}" value="true"></td>
      <td><c:out value="${g.regionId}"/></td>
      <td><c:out value="${g.districtId}"/><input type="hidden" name="HGDistrictId_${s.count}" value="<c:out value='${g.districtId}'/>"></td>
      <td><c:out value="${g.caseTypeId}"/><input type="hidden" name="HGCaseTypeId_${s.count}" value="<c:out value='${g.caseTypeId}'/>"></td>
      <td><c:out value="${g.handlingGroupId}"/><input type="hidden" name="HGId_${s.count}" value="<c:if test="${not empty g.handlingGroupId}"><c:out value="${fn:contains(g.handlingGroupId, '_') ? g.handlingGroupId : g.caseTypeId.concat('_').concat(g.districtId).concat('_').concat(g.handlingGroupId)}"/></c:if>"></td></tr>
  </c:forEach></table>
  <button type="submit">Lägg till i markerade grupper</button>
</form>
</c:if>
</c:if>
</body></html>
