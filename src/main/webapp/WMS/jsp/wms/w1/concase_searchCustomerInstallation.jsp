<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (searchCustomerInstallation): the search for the installation and customer of a new sub case of
     a connection case (the case is kept in the session); each search goes to conCaseCallback, whose hits come back to
     the case (Välj: urlParam=searchCustomerInstallationCallback). --%>
<html><head><title>FOCUS - Sök anläggning och kund</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök anläggning och kund för ärende <c:out value="${param.caseId}"/></h1>
<c:forEach var="s" items="instcustomer,searchServisNo">
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="conCaseCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>"/>
  <input type="hidden" name="searchInstallation" value="1"/>
  <input type="hidden" name="search" value="${s}"/>
  <c:choose><c:when test="${s == 'instcustomer'}">Anläggnings-id <input type="text" name="IInstallationId" size="12"/>
    <input type="submit" value="Sök anläggning och kund"/></c:when>
  <c:otherwise>Servisnummer <input type="text" name="searchServisNo" size="12"/> <input type="submit" value="Sök på servisnummer"/></c:otherwise></c:choose>
</form>
</c:forEach>
<p><a href="${kss}/concase?method=searchCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
