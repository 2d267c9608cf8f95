<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- acsUser, acsSelectedUser, acsCheckLdapUser: the ACS users. Search (searchResult), the user being
     edited (params; usergroup after selectAcsUser; ldapuserobj after the directory look-up) with its
     groups (selectedgroups / usergroup.userGroupList, all groups in allgroups) and district (districtList). --%>
<html><head><title>Användare</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="acsMenu.jspf" %>
<h1>Användare</h1>
<c:if test="${not empty requestScope['javax.servlet.jsp.jspException']}"><div style="color:red"><c:out value="${requestScope['javax.servlet.jsp.jspException'].message}"/></div></c:if>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="method" value="searchAcsUser">
  Användarnamn <input name="userName" value="<c:out value='${params.userName}'/>"> Förnamn <input name="firstName"> Efternamn <input name="lastName">
  <button type="submit">Sök</button>
</form>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="method" value="getLdapUser">
  Sök i katalogen: användarnamn <input name="userName"> <button type="submit">Sök i katalogen</button>
</form>
<c:if test="${not empty searchResult}">
<table border="1">
  <tr><th>Användarnamn</th><th>Namn</th><th>E-post</th><th>Aktiv</th></tr>
  <c:forEach var="r" items="${searchResult}">
  <tr><td><a href="${kss}/acsadmin?method=selectAcsUser&amp;userId=${r.userId}&amp;userName=${r.userName}"><c:out value="${r.userName}"/></a></td>
    <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.email}"/></td><td><c:out value="${r.active}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:set var="u" value="${not empty usergroup ? usergroup : (not empty ldapuserobj ? ldapuserobj : params)}"/>
<h2><c:choose><c:when test="${empty u.userId}">Ny användare</c:when><c:otherwise>Användare <c:out value="${u.userName}"/></c:otherwise></c:choose></h2>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="userId" value="<c:out value='${u.userId}'/>">
  <input type="hidden" name="personalPage" value="">
  <table>
    <tr><td>Användarnamn</td><td><input name="userName" value="<c:out value='${empty u.userName ? param.userName : u.userName}'/>"></td></tr>
    <tr><td>Förnamn</td><td><input name="firstName" value="<c:out value='${u.firstName}'/>"></td></tr>
    <tr><td>Efternamn</td><td><input name="lastName" value="<c:out value='${u.lastName}'/>"></td></tr>
    <tr><td>E-post</td><td><input name="email" value="<c:out value='${u.email}'/>"></td></tr>
    <tr><td>Telefon</td><td><input name="workPhone" value="<c:out value='${u.workPhone}'/>"></td></tr>
    <tr><td>Mobil</td><td><input name="cellPhone" value="<c:out value='${u.cellPhone}'/>"></td></tr>
    <tr><td>Företag</td><td><input name="company" value="<c:out value='${u.company}'/>"></td></tr>
    <tr><td>Extern (J/N)</td><td><input name="external" value="<c:out value='${empty u.external ? "N" : u.external}'/>"></td></tr>
    <tr><td>Aktiv (Y/N)</td><td><input name="active" value="<c:out value='${empty u.active ? "Y" : u.active}'/>"></td></tr>
    <tr><td>Verksamhet</td><td><select name="preferredUtilityType">
      <c:forEach var="t" items="ELECTRICITY,DISTRICT_HEATING,GAS"><option value="${t}" <c:if test="${u.preferredUtilityType == t}">selected</c:if>>${t}</option></c:forEach></select></td></tr>
    <tr><td>Distrikt</td><td><select name="districtId"><option value=""></option>
      <c:forEach var="d" items="${districtList}"><option value="${d.districtId}" <c:if test="${d.districtId == u.districtId}">selected</c:if>><c:out value="${d.district}"/></option></c:forEach></select></td></tr>
    <tr><td>Grupper</td><td>
      <c:forEach var="g" items="${allgroups}"><c:set var="on" value="false"/>
        <c:forEach var="s" items="${not empty selectedgroups ? selectedgroups : u.userGroupList}"><c:if test="${s.groupId == g.groupId}"><c:set var="on" value="true"/></c:if></c:forEach>
        <label><input type="checkbox" name="selgroupid" value="${g.groupId}" <c:if test="${on}">checked</c:if>> <c:out value="${g.groupName}"/></label><br>
      </c:forEach></td></tr>
  </table>
  <button type="submit" name="method" value="storeOrCreateAcsUser">Spara</button>
  <c:if test="${not empty u.userId}"><button type="submit" name="method" value="removeAcsUser">Ta bort</button></c:if>
  <button type="submit" name="method" value="resetAcsUser">Töm</button>
</form>
</body></html>
