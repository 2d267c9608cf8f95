<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installerCallback (installer): Koppla connects the installer (contact id) and its firm to the
     district-heating connection case and its installation sub cases (connect). --%>
<html><head><title>FOCUS - Installatör</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Installatör för ärende <c:out value="${param.caseId}"/></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="installerCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="connect" value="1"/>
  Installatör (kontakt-id) <input type="text" name="inContactId" size="10"/>
  Företag (kontakt-id) <input type="text" name="conContactId" size="10"/>
  <button type="submit">Koppla</button>
</form>
<p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
