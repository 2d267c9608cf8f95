<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- handlerGroupAdmin, searchUser: a handler group (a case type in a district, handlerVO) with its
     members (handlerVO.userVec) in their order; users to add are searched for (userVecRes). --%>
<html><head><title>Handläggargrupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Handläggargrupper</h1>
<c:set var="g" value="${not empty handlerVO ? handlerVO : sessionScope['HandlerAdminAction.handlerGroupAdminCallback.addUser.handlerVO']}"/>
<form method="post" action="${kss}/handlerAdmin">
  <input type="hidden" name="method" value="handlerGroupAdminCallback">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${g.caseTypeId}'/>">
  Distrikt <input name="districtId" value="<c:out value='${g.districtId}'/>">
  <button type="submit" name="searchHandlerGroup" value="1">Välj grupp</button>
  <button type="submit" name="displayGroupSearchPage" value="1">Sök grupper</button>
</form>
<c:if test="${not empty g.handlingGroupId}">
<%-- A membership is named by <case type>_<district>_<group> (OracleUserHandlingGroupDAO). --%>
<c:set var="hgKey" value="${fn:contains(g.handlingGroupId, '_') ? g.handlingGroupId : g.caseTypeId.concat('_').concat(g.districtId).concat('_').concat(g.handlingGroupId)}"/>
<h2>Grupp <c:out value="${hgKey}"/> (ärendetyp <c:out value="${g.caseTypeId}"/>, distrikt <c:out value="${g.districtId}"/>)</h2>
<form method="post" action="${kss}/handlerAdmin">
  <input type="hidden" name="method" value="handlerGroupAdminCallback">
  <input type="hidden" name="handlingGroupId" value="${hgKey}">
  <input type="hidden" name="caseTypeId" value="${g.caseTypeId}"><input type="hidden" name="districtId" value="${g.districtId}">
  <table border="1">
    <tr><th>Ordning</th><th>Användare</th><th>Namn</th><th></th></tr>
    <c:forEach var="m" items="${g.userVec}">
    <tr><td><input type="hidden" name="userId" value="${m.userId}"><input name="sortOrder" size="3" value="${m.sortOrder}"></td>
      <td><a href="${kss}/handlerAdmin?method=viewHandler&amp;userName=<c:out value='${m.userName}'/>"><c:out value="${m.userName}"/></a></td><td><c:out value="${m.firstName} ${m.lastName}"/></td>
      <td><a href="${kss}/handlerAdmin?method=handlerGroupAdminCallback&amp;removeUserFromGroup=1&amp;removeUserId=${m.userId}&amp;handlingGroupId=${hgKey}&amp;caseTypeId=${g.caseTypeId}&amp;districtId=${g.districtId}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <button type="submit" name="saveHandlingGroup" value="1">Spara ordningen</button>
  <button type="submit" name="addUser" value="1">Lägg till handläggare</button>
</form>
<h2>Sök handläggare att lägga till</h2>
<form method="post" action="${kss}/handlerAdmin">
  <input type="hidden" name="method" value="handlerGroupAdminCallback">
  <input type="hidden" name="handlingGroupId" value="${hgKey}">
  <input type="hidden" name="caseTypeId" value="${g.caseTypeId}"><input type="hidden" name="districtId" value="${g.districtId}">
  Användarnamn <input name="userName" value="<c:out value='${userData.userName}'/>"> Förnamn <input name="firstName" value="<c:out value='${userData.firstName}'/>">
  Efternamn <input name="lastName" value="<c:out value='${userData.lastName}'/>">
  <button type="submit" name="searchUser" value="1">Sök</button>
</form>
<c:forEach var="u" items="${userVecRes}">
  <form method="post" action="${kss}/handlerAdmin">
    <input type="hidden" name="method" value="handlerGroupAdminCallback">
    <input type="hidden" name="handlingGroupId" value="${hgKey}">
    <input type="hidden" name="caseTypeId" value="${g.caseTypeId}"><input type="hidden" name="districtId" value="${g.districtId}">
    <input type="hidden" name="userName" value="<c:out value='${userData.userName}'/>">
    <input type="hidden" name="addUserId" value="${u.userId}">
    <c:out value="${u.userName} (${u.firstName} ${u.lastName})"/> <button type="submit" name="addUserToGroup" value="1">Lägg till</button>
  </form>
</c:forEach>
</c:if>
<c:if test="${not empty sessionScope.handlergroup_back_url}"><p><a href="${kss}/${sessionScope.handlergroup_back_url}">Tillbaka</a></p></c:if>
</body></html>
