<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewNotificationAddress (NotificationAddressAction showNotificationAddress): the notification address of an
     installation (notificationAddress: NotificationAddressVO with its contact, address, e-mail and preferred way);
     Spara posts it back with update=true (created, or changed when the installation has one). --%>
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
<form method="post" action="${kss}/notificationAddress">
  <input type="hidden" name="method" value="showNotificationAddress">
  <input type="hidden" name="update" value="true">
  <input type="hidden" name="installationId" value="<c:out value='${na.instContactData.iconInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${na.instContactData.iconNetwork}'/>">
<table>
  <tr><td>c/o</td><td><input name="co" value="<c:out value='${na.contactAddressData.caCo}'/>"></td></tr>
  <tr><td>Gata</td><td><input name="street" value="<c:out value='${na.contactAddressData.caStreet}'/>"></td></tr>
  <tr><td>Postnr och ort</td><td><input name="postCode" size="6" value="<c:out value='${na.contactAddressData.caPostCode}'/>">
    <input name="postAddress" value="<c:out value='${na.contactAddressData.caPostAddress}'/>"></td></tr>
  <tr><td>E-post</td><td><input name="email" value="<c:out value='${na.communicationData.ccCommunication}'/>"></td></tr>
  <tr><td>Önskat kontaktsätt</td><td><c:set var="pc" value="${na.contactPrefCommBeanData.cpcCommTypeId}"/>
    <select name="preferredCommunication">
      <option value=""></option>
      <option value="E-POST" <c:if test="${pc == 'E-POST'}">selected</c:if>>E-post</option>
      <option value="BREV" <c:if test="${pc == 'BREV'}">selected</c:if>>Brev</option>
    </select></td></tr>
</table>
  <button type="submit">Spara</button>
</form>
</c:if>
</body></html>
