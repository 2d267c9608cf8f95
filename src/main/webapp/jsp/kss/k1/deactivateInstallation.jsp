<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- deactivateInstallation: Frånkoppling avtalslös on an installation (see installationCase.jspf). --%>
<html><head><title>Frånkoppling avtalslös</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Frånkoppling avtalslös"/><c:set var="action" value="deactivateInstallation"/><c:set var="load" value="loadDeactivation"/><c:set var="save" value="saveDeactivation"/>
<c:set var="destroy" value="destroyDeactivation"/><c:set var="dateName" value="urkoppDate"/><c:set var="dateLabel" value="Urkopplingsdatum"/>
<%@ include file="installationCase.jspf" %>
</body></html>
