<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (searchCustomerInstallation): the search for the installation and customer of a new sub case
     of a district-heating connection case; each search goes to conCaseCallback, whose hits come back to this case. --%>
<html><head><title>FOCUS - Sök anläggning och kund</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök anläggning och kund för ärende <c:out value="${param.caseId}"/></h1>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="conCaseCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>"/>
  <input type="hidden" name="searchInstallation" value="1"/>
  <input type="hidden" name="search" value="instcustomer"/>
  Anläggnings-id <input type="text" name="IInstallationId" size="12"/>
  <button type="submit">Sök anläggning</button>
</form>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="conCaseCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>"/>
  <input type="hidden" name="searchInstallation" value="1"/>
  <input type="hidden" name="search" value="address"/>
  Gata <input type="text" name="IStreet" size="20"/> Nr <input type="text" name="IStreetNo" size="4"/>
  Postnr <input type="text" name="IPostCode" size="6"/>
  eller anläggnings-id (en träff blir delärende direkt) <input type="text" name="IInstallationId" size="12"/>
  <button type="submit">Sök på adress</button>
</form>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="conCaseCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>"/>
  <input type="hidden" name="search" value="searchServisNo"/>
  Servisnummer <input type="text" name="searchServisNo" size="12"/>
  <button type="submit">Sök på servis</button>
</form>
<p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
