<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListNames: the register Prislistenamn (priceListNamesList). --%>
<html><head><title>Prislistenamn</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prislistenamn"/><c:set var="list" value="${priceListNamesList}"/><c:set var="reg" value="PriceListNames"/>
<c:set var="cols" value="plnPriceListNameId,plnPriceListName"/><c:set var="labels" value="Id,Prislistenamn"/><c:set var="idCol" value="plnPriceListNameId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="PRICE_LIST_NAMES"/><%@ include file="cachedList.jspf" %>
</body></html>
