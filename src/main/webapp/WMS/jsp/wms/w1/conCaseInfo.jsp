<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The case information of a connection case (concase?method=saveCaseInfo, forward viewCaseInfo): the saved text; what
     was added to it goes to the new work orders of the case's sub cases. --%>
<html><head><title>FOCUS - Ärendeinformation</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärendeinformation, anslutningsärende <span id="caseId"><c:out value="${ccData.caseId}"/></span></h1>
<p><a href="${kss}/concase?method=getParentCaseByCaseId&amp;caseId=${ccData.caseId}">Till ärendet</a></p>
<form method="post" enctype="multipart/form-data" action="${kss}/concase">
  <input type="hidden" name="method" value="saveCaseInfo"/>
  <input type="hidden" name="caseId" value="<c:out value='${ccData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${ccData.caseTypeId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${ccData.districtId}'/>"/>
  <p><textarea name="caseInfo" rows="4" cols="60"><c:out value="${ccData.caseInfo}"/></textarea></p>
  <p><input type="submit" value="Spara ärendeinformation"/></p>
</form>
</body></html>
