<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListElementUnit: the register Prislisteelementens enheter (priceListElementUnitList). --%>
<html><head><title>Prislisteelementens enheter</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prislisteelementens enheter"/><c:set var="list" value="${priceListElementUnitList}"/><c:set var="reg" value="PriceListElementUnit"/>
<c:set var="cols" value="pleuUnitId,pleuUnitDesc,pleuDecimals"/><c:set var="labels" value="Id,Enhet,Decimaler"/><c:set var="idCol" value="pleuUnitId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
</body></html>
