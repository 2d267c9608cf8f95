<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The documents attached to the main case of a work order (reportManualWorkorder?method=loadDocuments). --%>
<html><head><title>FOCUS - Bilagor</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bilagor till arbetsorder <c:out value="${caseId}"/></h1>
<ul><c:forEach var="doc" items="${documentList}">
  <li><a href="${kss}/focuscase?method=getDocument&amp;documentId=${doc.documentId}"><c:out value="${doc.linkName}"/></a></li>
</c:forEach></ul>
<p><a href="${kss}/reportManualWorkorder?method=searchWorkOrder&amp;searchTarget=taskId&amp;taskId=${caseId}">Tillbaka</a></p>
</body></html>
