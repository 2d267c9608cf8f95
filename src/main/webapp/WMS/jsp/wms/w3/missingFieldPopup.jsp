<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- MissingFieldAction: the missing value, stored as the comment of the case's timestamp. --%>
<html><head><title>FOCUS - Saknat fält</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Saknat fält</h1>
<p><c:out value="${errorMessage}"/></p>
<c:if test="${save == 'save'}"><p>Sparat.</p></c:if>
<form action="${kss}/missingField" method="post">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
  <input type="hidden" name="timestampId" value="<c:out value='${timestampId}'/>"/>
  <input type="hidden" name="caseTimestampId" value="<c:out value='${caseTimestampId}'/>"/>
  <input type="hidden" name="cancelCase" value="<c:out value='${cancelCase}'/>"/>
  <input type="hidden" name="cancelMainCase" value="<c:out value='${cancelMainCase}'/>"/>
  <input type="hidden" name="errorMessage" value="<c:out value='${errorMessage}'/>"/>
  Ärende <c:out value="${caseId}"/>, tidsläge <c:out value="${timestampId}"/><br/>
  Värde <input name="missingValue" value="<c:out value='${missingValue}'/>"/>
  <button type="submit">Spara</button>
</form>
</body></html>
