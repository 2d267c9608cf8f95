<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- installationReadingMethod: the register Avläsningsmetoder (installationReadingMethodList). --%>
<html><head><title>Avläsningsmetoder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Avläsningsmetoder"/><c:set var="list" value="${installationReadingMethodList}"/><c:set var="reg" value="InstallationReadingMethod"/>
<c:set var="cols" value="irmReadingMethod,irmReadingMethodDesc"/><c:set var="labels" value="Avläsningsmetod,Beskrivning"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="INSTALLATION_READINGMETHOD_LIST"/><c:set var="cacheId" value="irmReadingMethod"/><c:set var="cacheName" value="irmReadingMethodDesc"/><%@ include file="cachedList.jspf" %>
</body></html>
