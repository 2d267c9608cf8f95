<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- installationServices: the AMM services available on an installation (allServices). --%>
<html><head><title>Tjänster</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Tjänster för anläggning <c:out value="${param.IInstallationId}"/></h1>
<form method="get" action="installation">
  <input type="hidden" name="method" value="installationServices">
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${param.IInstallationId}'/>">
  Nätområde <input name="INetwork" size="5" value="<c:out value='${param.INetwork}'/>">
  <button type="submit">Visa</button>
</form>
<table border="1">
  <tr><th>Tjänst</th><th>Namn</th><th>Aktiv</th><th>Aktiverad</th><th>Meddelande</th></tr>
  <c:forEach var="s" items="${allServices}">
  <tr><td><c:out value="${s.ammServiceId}"/></td><td><c:out value="${s.ammServiceName}"/></td>
      <td><c:out value="${s.active ? 'Ja' : 'Nej'}"/></td><td><c:out value="${s.activationDate}"/></td>
      <td><c:out value="${s.messageId} ${s.messageDate}"/></td></tr>
  </c:forEach>
</table>
<p><a href="installation?method=installationCallback&amp;getInstallation=1&amp;IInstallationId=${param.IInstallationId}&amp;INetwork=${param.INetwork}">Till anläggningen</a></p>
</body></html>
