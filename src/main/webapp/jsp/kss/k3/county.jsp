<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- county: the register Län (countyList). --%>
<html><head><title>Län</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Län"/><c:set var="list" value="${countyList}"/><c:set var="reg" value="InstallationCounty"/>
<c:set var="cols" value="icoCounty,icoCountyName"/><c:set var="labels" value="Länskod,Län"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="COUNTY_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
