<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListElement: the elements of one price list (priceListData, priceListElementList). --%>
<html><head><title>Prislisteelement</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<p>Prislista <c:out value="${priceListData.plPriceListId}"/>: <c:out value="${priceListData.plPriceListCode}"/> <c:out value="${priceListData.plPriceListNameInternal}"/>
  (<a href="${kss}/management?method=viewPriceList">Prislistor</a>)</p>
<jsp:useBean id="newRow" class="java.util.HashMap"/><c:set target="${newRow}" property="plePriceListId" value="${priceListData.plPriceListId}"/><c:set var="data" value="${newRow}"/>
<c:set var="title" value="Prislisteelement"/><c:set var="list" value="${priceListElementList}"/><c:set var="reg" value="PriceListElement"/>
<c:set var="cols" value="plePriceListElementId,plePriceListId,pleElementTypeId,pleStartDate,pleEndDate,pleFuse,pleUnitId,plePeriodId,plePrice"/>
<c:set var="labels" value="Id,Prislista,Prisvariabeltyp,Startdatum,Slutdatum,Säkring,Enhet,Period,Pris"/>
<c:set var="idCol" value="plePriceListElementId"/><c:set var="emptyId" value="true"/>
<c:set var="extraName" value="plPriceListId"/><c:set var="extraValue" value="${priceListData.plPriceListId}"/>
<%@ include file="register.jspf" %>
</body></html>
