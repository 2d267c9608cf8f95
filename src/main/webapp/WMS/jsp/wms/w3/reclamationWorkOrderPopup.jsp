<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ReclamationWorkOrderAction: a work order again from a reclamation case, after one of its earlier work orders. --%>
<html><head><title>FOCUS - Arbetsorder från reklamation</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Arbetsorder från reklamation</h1>
<c:if test="${created == 'created'}"><p>Arbetsordern är beställd.</p></c:if>
<c:if test="${not empty reclamationCaseId}">
<form action="${kss}/reclamationWorkOrder" method="post">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="reclamationCaseId" value="<c:out value='${reclamationCaseId}'/>"/>
  Reklamation <c:out value="${reclamationCaseId}"/><br/>
  Arbetsorder <select name="woCaseId">
    <c:forEach var="e" items="${workOrdersMap}"><option value="${e.key}"><c:out value="${e.key} ${e.value}"/></option></c:forEach>
  </select><br/>
  Kommentar <textarea name="comment" rows="3" cols="40"></textarea>
  <button type="submit">Skapa arbetsorder</button>
</form>
</c:if>
<p><a href="${pageContext.request.contextPath}/WMS/jsp/wms/w3/caseOverview.jsp">Tillbaka</a></p>
</body></html>
