<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- suspendInstallation: Frånkoppling avtalsbrott on an installation (see installationCase.jspf); with a contract case
     (caseData, from prepareForLetterSending) or letter=1 instead its notification letter (183/237, contractLetter.jspf). --%>
<html><head><title>Frånkoppling avtalsbrott</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Frånkoppling avtalsbrott"/><c:set var="action" value="suspendInstallation"/><c:set var="load" value="loadSuspention"/><c:set var="save" value="saveSuspention"/>
<c:set var="destroy" value="destroySuspention"/><c:set var="dateName" value="frankoppDate"/><c:set var="dateLabel" value="Frånkopplingsdatum"/>
<c:choose>
<c:when test="${not empty requestScope.caseData or not empty param.letter}"><%@ include file="contractLetter.jspf" %></c:when>
<c:otherwise>
<%@ include file="installationCase.jspf" %>
<p><a href="suspendInstallation?method=dispatch&amp;dispatchPage=suspendInstallation&amp;letter=1">Avisering av avtalsärende (183/237)</a></p>
</c:otherwise>
</c:choose>
</body></html>
