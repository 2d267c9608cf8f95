<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewNotificationAddress (NotificationAddressAction showNotificationAddress): the notification address of an
     installation (notificationAddress: NotificationAddressVO with its contact, address, e-mail and preferred way). --%>
<html><head><title>Aviseringsadress</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="na" value="${notificationAddress}"/>
<h1>Aviseringsadress</h1>
<form method="get" action="${kss}/notificationAddress">
  <input type="hidden" name="method" value="showNotificationAddress">
  Anläggning <input name="installationId" value="<c:out value='${empty na ? param.installationId : na.instContactData.iconInstallationId}'/>">
  Nät <input name="network" size="4" value="<c:out value='${empty na ? param.network : na.instContactData.iconNetwork}'/>">
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty na}">
<table>
  <tr><td>c/o</td><td><c:out value="${na.contactAddressData.caCo}"/></td></tr>
  <tr><td>Gata</td><td><c:out value="${na.contactAddressData.caStreet}"/></td></tr>
  <tr><td>Postnr och ort</td><td><c:out value="${na.contactAddressData.caPostCode} ${na.contactAddressData.caPostAddress}"/></td></tr>
  <tr><td>E-post</td><td><c:out value="${na.communicationData.ccCommunication}"/></td></tr>
  <tr><td>Kontaktsätt</td><td><c:out value="${na.contactPrefCommBeanData.cpcCommTypeId}"/></td></tr>
</table>
</c:if>
</body></html>
