<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- suspendFreeInstallation: Frivillig frånkoppling on an installation (see installationCase.jspf). --%>
<html><head><title>Frivillig frånkoppling</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Frivillig frånkoppling"/><c:set var="action" value="suspendFreeInstallation"/><c:set var="load" value="loadFreeSuspention"/><c:set var="save" value="saveFreeSuspention"/>
<c:set var="destroy" value="destroyFreeSuspention"/><c:set var="dateName" value="frankoppDate"/><c:set var="dateLabel" value="Frånkopplingsdatum"/>
<%@ include file="installationCase.jspf" %>
</body></html>
