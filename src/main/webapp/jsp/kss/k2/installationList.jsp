<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchByInstallationId: several installations have the id (instvec); the link calls back
     urlAction?method=urlMethod with the chosen id and network. --%>
<html><head><title>Välj anläggning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj anläggning</h1>
<table border="1">
  <tr><th>Anläggning</th><th>Nätområde</th><th>Adress</th><th>Postort</th><th>Status</th></tr>
  <c:forEach var="i" items="${instvec}">
  <tr><td><a href="${urlAction}?method=${urlMethod}&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}"><c:out value="${i.IInstallationId}"/></a></td>
      <td><c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td>
      <td><c:out value="${i.IPostAddress}"/></td><td><c:out value="${i.IStatus}"/></td></tr>
  </c:forEach>
</table>
</body></html>
