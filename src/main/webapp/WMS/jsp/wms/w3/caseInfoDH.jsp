<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.saveCaseInfo (viewCaseInfo): the case information of a district-heating connection case, saved
     on the case and added to its open work orders. --%>
<html><head><title>FOCUS - Ärendeinformation</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärendeinformation för ärende <c:out value="${ccData.caseId}${empty ccData.caseId ? param.caseId : ''}"/></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<form method="post" action="${kss}/concasedistheat">
  <input type="hidden" name="method" value="saveCaseInfo"/>
  <input type="hidden" name="caseTypeId" value="10000"/>
  <input type="hidden" name="caseId" value="<c:out value='${ccData.caseId}${empty ccData.caseId ? param.caseId : ""}'/>"/>
  <textarea name="caseInfo" rows="4" cols="60"><c:out value="${ccData.caseInfo}"/></textarea>
  <button type="submit">Spara</button>
</form>
<p><a href="${kss}/concasedistheat?method=searchCase&amp;caseId=<c:out value='${ccData.caseId}${empty ccData.caseId ? param.caseId : ""}'/>">Tillbaka till ärendet</a></p>
</body></html>
