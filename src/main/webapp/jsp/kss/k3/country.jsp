<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- country: the country codes (countryCodeList). --%>
<html><head><title>Landskoder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Landskoder"/><c:set var="list" value="${countryCodeList}"/><c:set var="reg" value="CountryCode"/>
<c:set var="cols" value="accCountryCode,accCountryName"/><c:set var="labels" value="Landskod,Land"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="COUNTRY_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
