<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchByInstallationId: several installations matched (instcustvec); each links to urlAction?method=urlMethod with its id. --%>
<html><head><title>Välj anläggning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj anläggning</h1>
<table border="1"><tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Kund</th></tr>
  <c:forEach var="r" items="${instcustvec}">
  <c:set var="i" value="${r.installationData}"/>
  <tr><td><a href="${urlAction}?method=${urlMethod}&amp;IInstallationId=${i.IInstallationId}&amp;INetwork=${i.INetwork}&amp;IInstallationIdSearch=${i.IInstallationId}"><c:out value="${i.IInstallationId}"/></a></td>
      <td><c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td><td><c:out value="${r.customerData.CCustomerId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
