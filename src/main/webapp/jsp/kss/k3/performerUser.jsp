<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- performerUser (and handler of PerformerAdminAction): one performer (currentPerformer, found by
     user name) and the performer groups it is a member of (currentUserPerformerGroups) with its order
     in each; groups to add it to are searched for (performerGroupSearchResults, the search in
     performerGroupVO). --%>
<html><head><title>Utförare</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Utförare</h1>
<c:set var="u" value="${currentPerformer}"/>
<form method="post" action="${kss}/performerAdmin"><input type="hidden" name="method" value="viewPerformer">
  Användarnamn <input name="userName" value="<c:out value='${u.userName}'/>"> <button type="submit">Visa</button>
</form>
<c:if test="${not empty u.userId}">
<h2><c:out value="${u.userName} (${u.firstName} ${u.lastName})"/></h2>
<form method="post" action="${kss}/performerAdmin">
  <input type="hidden" name="userName" value="<c:out value='${u.userName}'/>"><input type="hidden" name="userId" value="<c:out value='${u.userId}'/>">
  <input type="hidden" name="numberOfGroupsForUser" value="${fn:length(currentUserPerformerGroups)}">
  <table border="1"><tr><th></th><th>Utförarenhet</th><th>Ärendetyp</th><th>Distrikt</th><th>Ordning</th></tr>
  <c:forEach var="g" items="${currentUserPerformerGroups}" varStatus="s">
    <tr><td><input type="checkbox" name="checkRemovePerformerGroup${s.count}" value="true"></td>
      <td><c:out value="${g.performerUnitId}"/><input type="hidden" name="PerformerUnitId${s.count}" value="<c:out value='${g.performerUnitId}'/>"></td>
      <td><c:out value="${g.caseTypeId}"/><input type="hidden" name="CaseTypeId${s.count}" value="<c:out value='${g.caseTypeId}'/>"></td>
      <td><c:out value="${g.districtId}"/><input type="hidden" name="DistrictId${s.count}" value="<c:out value='${g.districtId}'/>"></td>
      <td><input name="SortOrder${s.count}" size="3" value="<c:out value='${g.sortOrder}'/>"><input type="hidden" name="OldSortOrder${s.count}" value="<c:out value='${g.sortOrder}'/>">
        <input type="hidden" name="PreferedContactId${s.count}" value="<c:out value='${g.preferedContactId}'/>"></td></tr>
  </c:forEach></table>
  <button type="submit" name="method" value="saveUserPerformerGroups">Spara ordningen</button>
  <button type="submit" name="method" value="removeUserFromPerformerGroups">Ta bort ur markerade grupper</button>
</form>
<h2>Sök grupper att lägga till</h2>
<form method="post" action="${kss}/performerAdmin"><input type="hidden" name="method" value="searchPerformerGroupsForAdditionToUser">
  <input type="hidden" name="userName" value="<c:out value='${u.userName}'/>">
  Region <input name="regionId" size="6" value="<c:out value='${performerGroupVO.regionId}'/>">
  Distrikt <input name="districtId" size="6" value="<c:out value='${performerGroupVO.districtId}'/>">
  Ärendetypsgrupp <input name="caseTypeGroupId" size="6" value="<c:out value='${performerGroupVO.caseTypeGroupId}'/>">
  Ärendetyp <input name="caseTypeId" size="6" value="<c:out value='${performerGroupVO.caseTypeId}'/>">
  Utförarenhet <input name="performerUnitId" size="6" value="<c:out value='${performerGroupVO.performerUnitId}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty performerGroupSearchResults}">
<form method="post" action="${kss}/performerAdmin"><input type="hidden" name="method" value="addUserToPerformerGroups">
  <input type="hidden" name="userName" value="<c:out value='${u.userName}'/>">
  <input type="hidden" name="numberOfAvailablePG" value="${fn:length(performerGroupSearchResults)}">
  <table border="1"><tr><th></th><th>Region</th><th>Distrikt</th><th>Ärendetyp</th><th>Utförarenhet</th></tr>
  <c:forEach var="g" items="${performerGroupSearchResults}" varStatus="s">
    <tr><td><input type="checkbox" name="checkAddPerformerGroup_${s.count}" value="true"></td>
      <td><c:out value="${g.regionId}"/></td>
      <td><c:out value="${g.districtId}"/><input type="hidden" name="DistrictId_${s.count}" value="<c:out value='${g.districtId}'/>"></td>
      <td><c:out value="${g.caseTypeId}"/><input type="hidden" name="CaseTypeId_${s.count}" value="<c:out value='${g.caseTypeId}'/>"></td>
      <td><c:out value="${g.performerUnitId}"/><input type="hidden" name="PerformerUnitId_${s.count}" value="<c:out value='${g.performerUnitId}'/>"></td></tr>
  </c:forEach></table>
  <button type="submit">Lägg till i markerade grupper</button>
</form>
</c:if>
</c:if>
</body></html>
