<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewSchemas: the runs of all programs (or of brAppid) in a week (searchCriteria, batchResults). --%>
<html><head><title>Batchövervakning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Batchövervakning per vecka</h1>
<form method="get" action="batch">
  <input type="hidden" name="method" value="showBatchSupervisionPerWeek">
  År <input name="brYear" size="4" value="<c:out value='${searchCriteria.brYear}'/>">
  Vecka <input name="brWeek" size="2" value="<c:out value='${searchCriteria.brWeek}'/>">
  Program <select name="brAppid"><option value="">Alla</option>
    <c:forEach var="p" items="${allBatchPrograms}"><option value="${p.appId}" ${p.appId == searchCriteria.brAppid ? 'selected' : ''}><c:out value="${p.name}"/></option></c:forEach></select>
  <button type="submit">Visa</button>
</form>
<%@ include file="bookings.jspf" %>
</body></html>
