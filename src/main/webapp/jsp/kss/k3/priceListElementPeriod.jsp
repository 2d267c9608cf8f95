<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListElementPeriod: the register Prislisteelementens perioder (priceListElementPeriodList). --%>
<html><head><title>Prislisteelementens perioder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prislisteelementens perioder"/><c:set var="list" value="${priceListElementPeriodList}"/><c:set var="reg" value="PriceListElementPeriod"/>
<c:set var="cols" value="plepPeriodId,plepPeriodCode,plepPeriodDesc,plepCounterCode,plepComments"/><c:set var="labels" value="Id,Periodkod,Beskrivning,Räkneverkskod,Kommentar"/><c:set var="idCol" value="plepPeriodId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
</body></html>
