<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- acsService: the ACS services (searchResult) and the service being edited (params). --%>
<html><head><title>Tjänster</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="acsMenu.jspf" %>
<h1>Tjänster</h1>
<form method="post" action="${kss}/acsadmin">
  <input type="hidden" name="method" value="searchAcsService">
  Tjänst <input name="serviceName"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Tjänst</th><th>Beskrivning</th><th>Läsa</th><th>Skapa</th><th>Ändra</th><th>Ta bort</th><th>Applikation</th><th>Aktiv</th><th></th></tr>
  <c:forEach var="r" items="${searchResult}">
  <tr><form method="post" action="${kss}/acsadmin"><input type="hidden" name="serviceId" value="${r.serviceId}">
    <td><input name="serviceName" value="<c:out value='${r.serviceName}'/>"></td><td><input name="description" value="<c:out value='${r.description}'/>"></td>
    <td><input name="accessRead" size="1" value="${r.accessRead}"></td><td><input name="accessCreate" size="1" value="${r.accessCreate}"></td>
    <td><input name="accessModify" size="1" value="${r.accessModify}"></td><td><input name="accessDelete" size="1" value="${r.accessDelete}"></td>
    <td><input name="applicationId" size="4" value="${r.applicationId}"></td><td><input name="active" size="1" value="${r.active}"></td>
    <td><button type="submit" name="method" value="storeOrCreateAcsService">Spara</button>
        <button type="submit" name="method" value="removeAcsService">Ta bort</button></td></form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/acsadmin"><input type="hidden" name="serviceId" value="">
    <td><input name="serviceName"></td><td><input name="description"></td>
    <td><input name="accessRead" size="1" value="Y"></td><td><input name="accessCreate" size="1" value="Y"></td>
    <td><input name="accessModify" size="1" value="Y"></td><td><input name="accessDelete" size="1" value="Y"></td>
    <td><input name="applicationId" size="4"></td><td><input name="active" size="1" value="Y"></td>
    <td><button type="submit" name="method" value="storeOrCreateAcsService">Lägg till</button></td></form></tr>
</table>
</body></html>
