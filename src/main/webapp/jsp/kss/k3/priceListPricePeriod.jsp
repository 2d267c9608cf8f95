<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListPricePeriod: the price periods of the price variables (priceListPricePeriodList). --%>
<html><head><title>Prisperioder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prisperioder"/><c:set var="list" value="${priceListPricePeriodList}"/><c:set var="reg" value="PriceListPricePeriod"/>
<c:set var="cols" value="ppPeriodId,ppPeriodCode,ppPeriodDesc,ppTimeDivID,ppComments"/>
<c:set var="labels" value="Id,Kod,Benämning,Tidsindelning,Kommentar"/><c:set var="idCol" value="ppPeriodId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/management?method=viewPriceListPricePeriod">Visa alla</a></p>
</body></html>
