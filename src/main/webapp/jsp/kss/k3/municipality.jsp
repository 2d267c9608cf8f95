<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- municipality: the register Kommuner (muniList). --%>
<html><head><title>Kommuner</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Kommuner"/><c:set var="list" value="${muniList}"/><c:set var="reg" value="InstallationMunicipality"/>
<c:set var="cols" value="imuCounty,imuMunicipality,imuMunicipalityName"/><c:set var="labels" value="Län,Kommunkod,Kommun"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="MUNICIPALITY_LIST"/><c:set var="cacheId" value="municipality"/><c:set var="cacheName" value="municipalityName"/><%@ include file="cachedList.jspf" %>
</body></html>
