<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Installer of a connection case (installerCallback): Koppla connects the installer (contact id) and its firm to the
     case and its installation sub cases (connect). --%>
<html><head><title>FOCUS - Installatör</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Installatör för ärende <c:out value="${param.caseId}"/></h1>
<form method="post" action="${kss}/concase">
  <input type="hidden" name="method" value="installerCallback"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>"/>
  <input type="hidden" name="connect" value="1"/>
  Installatör (kontakt-id) <input type="text" name="inContactId" size="10"/>
  Företag (kontakt-id) <input type="text" name="conContactId" size="10"/>
  <input type="submit" value="Koppla"/>
</form>
<p><a href="${kss}/focuscase?method=routeToCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
