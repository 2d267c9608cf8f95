<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- acsSelectedGroup: the rights of a group (groupservices.groupRightList) beside all services (allservices). --%>
<html><head><title>Gruppens rättigheter</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="acsMenu.jspf" %>
<h1>Rättigheter <c:out value="${groupservices.groupName}"/></h1>
<table border="1">
  <tr><th>Tjänst</th><th>Läsa</th><th>Skapa</th><th>Ändra</th><th>Ta bort</th></tr>
  <c:forEach var="sv" items="${allservices}"><c:set var="right" value="${null}"/>
    <c:forEach var="gr" items="${groupservices.groupRightList}"><c:if test="${gr.serviceId == sv.serviceId}"><c:set var="right" value="${gr}"/></c:if></c:forEach>
  <tr><td><c:out value="${sv.serviceName}"/></td><td><c:out value="${right.accessRead}"/></td><td><c:out value="${right.accessCreate}"/></td>
    <td><c:out value="${right.accessModify}"/></td><td><c:out value="${right.accessDelete}"/></td></tr>
  </c:forEach>
</table>
<p><c:if test="${not empty groupservices.groupId}"><a href="${kss}/acsadmin?method=loadAcsGroup&amp;groupId=${groupservices.groupId}">Ändra gruppen</a> | </c:if>
  <a href="${kss}/acsadmin?method=resetAcsGroupServices">Alla tjänster</a></p>
</body></html>
