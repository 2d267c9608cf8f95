<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- clockManuf: the register Urfabrikat (clockManufList). --%>
<html><head><title>Urfabrikat</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Urfabrikat"/><c:set var="list" value="${clockManufList}"/><c:set var="reg" value="ClockManuf"/>
<c:set var="cols" value="cmManufId,cmManufCode,cmTypeName"/><c:set var="labels" value="Id,Fabrikatkod,Typbeteckning"/>
<%@ include file="register.jspf" %>
</body></html>
