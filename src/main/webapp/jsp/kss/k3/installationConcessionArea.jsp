<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- installationConcessionArea: the register Koncessionsområden (installationConcessionAreaList). --%>
<html><head><title>Koncessionsområden</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Koncessionsområden"/><c:set var="list" value="${installationConcessionAreaList}"/><c:set var="reg" value="InstallationConcessionArea"/>
<c:set var="cols" value="icaConcessionArea,icaConcessionAreaDesc"/><c:set var="labels" value="Koncessionsområde,Beskrivning"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="INSTALLATION_CONC_AREA_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
