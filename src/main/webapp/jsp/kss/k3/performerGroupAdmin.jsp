<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- performerGroupAdmin, searchUser: a performer group (a performer unit for a case type in a district,
     performerGroupVO) with its members (performerGroupVO.userVec) in their order; users to add are
     searched for (userVecRes). --%>
<html><head><title>Utförargrupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Utförargrupper</h1>
<c:set var="g" value="${performerGroupVO}"/>
<c:set var="groupFields"><input type="hidden" name="method" value="performerGroupAdminCallback">
  <input type="hidden" name="caseTypeId" value="<c:out value='${g.caseTypeId}'/>"><input type="hidden" name="districtId" value="<c:out value='${g.districtId}'/>">
  <input type="hidden" name="performerUnitId" value="<c:out value='${g.performerUnitId}'/>"></c:set>
<form method="post" action="${kss}/performerAdmin">
  <input type="hidden" name="method" value="performerGroupAdminCallback">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${g.caseTypeId}'/>">
  Distrikt <input name="districtId" value="<c:out value='${g.districtId}'/>">
  Utförarenhet <input name="performerUnitId" value="<c:out value='${g.performerUnitId}'/>">
  <button type="submit" name="searchPerformerGroup" value="1">Välj grupp</button>
  <button type="submit" name="displayGroupSearchPage" value="1">Sök grupper</button>
</form>
<form method="post" action="${kss}/performerAdmin"><input type="hidden" name="method" value="getPerformerUnitListByCaseTypeDistrict">
  <input type="hidden" name="targetPage" value="performerGroupAdmin">
  Utförarenheter för ärendetyp <input name="caseTypeId" size="6" value="<c:out value='${g.caseTypeId}'/>">
  i distrikt <input name="districtId" size="6" value="<c:out value='${g.districtId}'/>"> <button type="submit">Visa</button>
</form>
<c:if test="${not empty g.performerUnitId}">
<h2>Utförarenhet <c:out value="${g.performerUnitId}"/> (ärendetyp <c:out value="${g.caseTypeId}"/>, distrikt <c:out value="${g.districtId}"/>)</h2>
<form method="post" action="${kss}/performerAdmin">
  ${groupFields}
  <input type="hidden" name="performerDeliveryMethodId" value="1"><input type="hidden" name="resendOnUpdate" value="N">
  <table border="1">
    <tr><th>Ordning</th><th>Användare</th><th>Namn</th><th></th></tr>
    <c:forEach var="m" items="${g.userVec}">
    <tr><td><input type="hidden" name="userId" value="${m.userId}"><input name="sortOrder" size="3" value="${m.sortOrder}"></td>
      <td><a href="${kss}/performerAdmin?method=viewPerformer&amp;userName=<c:out value='${m.userName}'/>"><c:out value="${m.userName}"/></a></td><td><c:out value="${m.firstName} ${m.lastName}"/></td>
      <td><a href="${kss}/performerAdmin?method=performerGroupAdminCallback&amp;removeUserFromGroup=1&amp;removeUserId=${m.userId}&amp;caseTypeId=${g.caseTypeId}&amp;districtId=${g.districtId}&amp;performerUnitId=${g.performerUnitId}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <button type="submit" name="savePerformerGroup" value="1">Spara gruppen och ordningen</button>
</form>
<h2>Sök utförare att lägga till</h2>
<form method="post" action="${kss}/performerAdmin">
  ${groupFields}
  Användarnamn <input name="userName" value="<c:out value='${userData.userName}'/>"> Förnamn <input name="firstName" value="<c:out value='${userData.firstName}'/>">
  Efternamn <input name="lastName" value="<c:out value='${userData.lastName}'/>">
  <button type="submit" name="searchUser" value="1">Sök</button>
</form>
<c:if test="${not empty userVecRes}">
<form method="post" action="${kss}/performerAdmin">
  ${groupFields}
  <input type="hidden" name="userName" value="<c:out value='${userData.userName}'/>">
  <c:forEach var="u" items="${userVecRes}">
    <label><input type="checkbox" name="userId" value="${u.userId}"> <c:out value="${u.userName} (${u.firstName} ${u.lastName})"/></label><br>
  </c:forEach>
  <button type="submit" name="addSelectedUsers" value="1">Lägg till valda</button>
</form>
</c:if>
</c:if>
</body></html>
