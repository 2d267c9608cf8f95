<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- acsGroup: the ACS groups (searchResult), the group being edited (params) with its rights on the
     services (selectedservices; every service in allservices is a row serviceId<n>, n from 1). --%>
<html><head><title>Grupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="acsMenu.jspf" %>
<h1>Grupper</h1>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="method" value="searchAcsGroup">
  Gruppnamn <input name="groupName"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Grupp</th><th>Beskrivning</th><th>Aktiv</th><th></th></tr>
  <c:forEach var="r" items="${searchResult}">
  <tr><td><a href="${kss}/acsadmin?method=loadAcsGroup&amp;groupId=${r.groupId}"><c:out value="${r.groupName}"/></a></td>
    <td><c:out value="${r.description}"/></td><td><c:out value="${r.active}"/></td>
    <td><a href="${kss}/acsadmin?method=viewAcsUsersInGroup&amp;groupId=${r.groupId}">Användare</a>
      | <a href="${kss}/acsadmin?method=selectAcsGroupServices&amp;groupId=${r.groupId}">Rättigheter</a></td></tr>
  </c:forEach>
</table>
<h2><c:choose><c:when test="${empty params.groupId}">Ny grupp</c:when><c:otherwise>Grupp <c:out value="${params.groupName}"/></c:otherwise></c:choose></h2>
<%-- The rights are posted as rows serviceId<n>, accessRead<n>... numbered from 1 without gaps; the group
     keeps exactly the rows posted. A service is added or dropped by posting the rows again with or without it. --%>
<c:set var="groupFields"><input type="hidden" name="method" value="storeOrCreateAcsGroup">
  <input type="hidden" name="groupId" value="<c:out value='${params.groupId}'/>"><input type="hidden" name="groupName" value="<c:out value='${params.groupName}'/>">
  <input type="hidden" name="description" value="<c:out value='${params.description}'/>"><input type="hidden" name="active" value="<c:out value='${params.active}'/>"></c:set>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="groupId" value="<c:out value='${params.groupId}'/>">
  <table>
    <tr><td>Gruppnamn</td><td><input name="groupName" value="<c:out value='${params.groupName}'/>"></td></tr>
    <tr><td>Beskrivning</td><td><input name="description" size="50" value="<c:out value='${params.description}'/>"></td></tr>
    <tr><td>Aktiv (Y/N)</td><td><input name="active" value="<c:out value='${empty params.active ? "Y" : params.active}'/>"></td></tr>
  </table>
  <table border="1">
    <tr><th>Tjänst</th><th>Läsa</th><th>Skapa</th><th>Ändra</th><th>Ta bort</th></tr>
    <c:forEach var="gr" items="${selectedservices}" varStatus="st"><c:set var="n" value="${st.index + 1}"/>
    <tr><td><c:forEach var="sv" items="${allservices}"><c:if test="${sv.serviceId == gr.serviceId}"><c:out value="${sv.serviceName}"/></c:if></c:forEach>
        <input type="hidden" name="serviceId${n}" value="${gr.serviceId}"></td>
      <td><input type="checkbox" name="accessRead${n}" value="Y" <c:if test="${gr.accessRead == 'Y'}">checked</c:if>></td>
      <td><input type="checkbox" name="accessCreate${n}" value="Y" <c:if test="${gr.accessCreate == 'Y'}">checked</c:if>></td>
      <td><input type="checkbox" name="accessModify${n}" value="Y" <c:if test="${gr.accessModify == 'Y'}">checked</c:if>></td>
      <td><input type="checkbox" name="accessDelete${n}" value="Y" <c:if test="${gr.accessDelete == 'Y'}">checked</c:if>></td></tr>
    </c:forEach>
  </table>
  <button type="submit" name="method" value="storeOrCreateAcsGroup">Spara</button>
  <c:if test="${not empty params.groupId}"><button type="submit" name="method" value="removeAcsGroup">Ta bort gruppen</button></c:if>
</form>
<c:if test="${not empty params.groupId}">
<h3>Lägg till en tjänst</h3>
<form method="post" action="${kss}/acsadmin">${groupFields}
  <c:set var="n" value="0"/>
  <c:forEach var="gr" items="${selectedservices}"><c:set var="n" value="${n + 1}"/>
    <input type="hidden" name="serviceId${n}" value="${gr.serviceId}"><input type="hidden" name="accessRead${n}" value="${gr.accessRead}">
    <input type="hidden" name="accessCreate${n}" value="${gr.accessCreate}"><input type="hidden" name="accessModify${n}" value="${gr.accessModify}">
    <input type="hidden" name="accessDelete${n}" value="${gr.accessDelete}"></c:forEach>
  <c:set var="n" value="${n + 1}"/>
  <select name="serviceId${n}"><c:forEach var="sv" items="${allservices}"><c:set var="taken" value="false"/>
    <c:forEach var="gr" items="${selectedservices}"><c:if test="${gr.serviceId == sv.serviceId}"><c:set var="taken" value="true"/></c:if></c:forEach>
    <c:if test="${not taken}"><option value="${sv.serviceId}"><c:out value="${sv.serviceName}"/></option></c:if></c:forEach></select>
  <label><input type="checkbox" name="accessRead${n}" value="Y" checked> Läsa</label> <label><input type="checkbox" name="accessCreate${n}" value="Y"> Skapa</label>
  <label><input type="checkbox" name="accessModify${n}" value="Y"> Ändra</label> <label><input type="checkbox" name="accessDelete${n}" value="Y"> Ta bort</label>
  <button type="submit">Lägg till</button>
</form>
<c:forEach var="drop" items="${selectedservices}">
<form method="post" action="${kss}/acsadmin" style="display:inline">${groupFields}
  <c:set var="n" value="0"/>
  <c:forEach var="gr" items="${selectedservices}"><c:if test="${gr.serviceId != drop.serviceId}"><c:set var="n" value="${n + 1}"/>
    <input type="hidden" name="serviceId${n}" value="${gr.serviceId}"><input type="hidden" name="accessRead${n}" value="${gr.accessRead}">
    <input type="hidden" name="accessCreate${n}" value="${gr.accessCreate}"><input type="hidden" name="accessModify${n}" value="${gr.accessModify}">
    <input type="hidden" name="accessDelete${n}" value="${gr.accessDelete}"></c:if></c:forEach>
  <button type="submit">Ta bort tjänsten <c:forEach var="sv" items="${allservices}"><c:if test="${sv.serviceId == drop.serviceId}"><c:out value="${sv.serviceName}"/></c:if></c:forEach></button>
</form>
</c:forEach>
</c:if>
</body></html>
