<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- suspendInstallation: Frånkoppling avtalsbrott on an installation (see installationCase.jspf). --%>
<html><head><title>Frånkoppling avtalsbrott</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Frånkoppling avtalsbrott"/><c:set var="action" value="suspendInstallation"/><c:set var="load" value="loadSuspention"/><c:set var="save" value="saveSuspention"/>
<c:set var="destroy" value="destroySuspention"/><c:set var="dateName" value="frankoppDate"/><c:set var="dateLabel" value="Frånkopplingsdatum"/>
<%@ include file="installationCase.jspf" %>
</body></html>
