<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- handlingGroupTemplate / handlingGroupUsersTemplate (HandlingGroupAdministrationAction): one handling group (handlingGroupVO) with its handlers. --%>
<html><head><title>Handläggargrupp</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %><%@ include file="../dropEmpty.jspf" %>
<h1>Handläggargrupp</h1>
<c:set var="g" value="${handlingGroupVO}"/>
<%@ include file="handlingGroupForm.jspf" %>
</body></html>
