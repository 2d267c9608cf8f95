<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- CaseOverviewAction: choose the new performer of the selected work orders. --%>
<html><head><title>FOCUS - Byt utförare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Byt utförare</h1>
<%@ include file="/WMS/jsp/wms/w3/validation.jspf" %>
<c:if test="${performerNameSaved == 'true'}"><p>Utföraren är sparad.</p></c:if>
<c:if test="${not empty caseIds}">
<form action="${kss}/caseOverview" method="post">
  <input type="hidden" name="method" value="updateWorkorderPerformerName"/>
  <input type="hidden" name="caseIds" value="<c:out value='${caseIds}'/>"/>
  Arbetsordrar: <c:out value="${caseIds}"/><br/>
  Utförare <select name="performerName">
    <c:forEach var="p" items="${performersInGroup}">
      <option value="<c:out value='${p.firstName} ${p.lastName}'/>"><c:out value="${p.firstName} ${p.lastName} (${p.userName})"/></option>
    </c:forEach>
  </select>
  <button type="submit">Spara</button>
</form>
</c:if>
<p><a href="${pageContext.request.contextPath}/WMS/jsp/wms/w3/caseOverview.jsp">Tillbaka</a></p>
</body></html>
