<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- clockManufCode: the register Urfabrikat (koder) (clockManufCodeList). --%>
<html><head><title>Urfabrikat (koder)</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Urfabrikat (koder)"/><c:set var="list" value="${clockManufCodeList}"/><c:set var="reg" value="ClockManufCode"/>
<c:set var="cols" value="cmcManufCode,cmcManufName"/><c:set var="labels" value="Fabrikatkod,Fabrikat"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="CLOCK_MANUF_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
