<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- RestrictionAction.dispatchRestrictionPreview: every restriction with its filters. --%>
<html><head><title>FOCUS - Begränsningar, översikt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Begränsningar, översikt</h1>
<table border="1">
  <tr><th>Begränsning</th><th>Tjänst</th><th>Koncessionsområden</th><th>Via kund</th></tr>
  <c:forEach var="e" items="${restrictionRestrictionFilters}">
    <c:forEach var="f" items="${e.value}">
      <tr><td><c:out value="${e.key}"/></td><td><c:out value="${f.service}"/></td><td><c:out value="${f.consArea}"/></td><td><c:out value="${f.selfReading}"/></td></tr>
    </c:forEach>
  </c:forEach>
</table>
<p><a href="${kss}/restriction?method=dispatch">Tillbaka</a></p>
</body></html>
