<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- chooseInstallation: more than one installation found (installationList); one is opened with doAction?method=doMethod
     (equipinstallation reads IInstallationId and INetwork, conmeasinstr's searchInstallation installationIdSearch and networkSearch). --%>
<html><head><title>Välj anläggning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj anläggning</h1>
<table border="1">
  <c:forEach var="i" items="${installationList}">
  <tr><td><a href="${doAction}?method=${doMethod}&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}&amp;installationIdSearch=${i.IInstallationId}&amp;networkSearch=${i.INetwork}"><c:out value="${i.IInstallationId} (${i.INetwork})"/></a></td>
      <td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td></tr>
  </c:forEach>
</table>
</body></html>
