<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- parish: the register Församlingar (parishList). --%>
<html><head><title>Församlingar</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Församlingar"/><c:set var="list" value="${parishList}"/><c:set var="reg" value="InstallationParish"/>
<c:set var="cols" value="ipCounty,ipMunicipality,ipParish,ipParishName,ipDistrict"/><c:set var="labels" value="Län,Kommun,Församlingskod,Församling,Distrikt"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="PARISH_LIST"/><c:set var="cacheId" value="parish"/><c:set var="cacheName" value="parishName"/><%@ include file="cachedList.jspf" %>
</body></html>
