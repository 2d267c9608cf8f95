<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceList: the register Prislistor (priceList); each list leads to its elements. --%>
<html><head><title>Prislistor</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prislistor"/><c:set var="list" value="${priceList}"/><c:set var="reg" value="PriceList"/>
<c:set var="cols" value="plPriceListId,plPriceListCode,plPriceListNameId,plPriceListNameInternal,plStartDate,plEndDate,plParentPriceListId,plParentTypeId,plFixedChargeTypeId,plNoOfCounters,plMaxFuseNewConnect,plMaxFuseExistingConnect,plMaxFusePermanentConnect,plShowOnExtranet"/>
<c:set var="labels" value="Id,Kod,Namn-id,Internt namn,Startdatum,Slutdatum,Överordnad prislista,Överordnad typ,Fast avgiftstyp,Antal räkneverk,Max säkring ny,Max säkring befintlig,Max säkring permanent,Visas på extranät (Y/N)"/>
<c:set var="idCol" value="plPriceListId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/management?method=viewPriceList">Visa alla</a></p>
<p>Prislisteelement: <c:forEach var="row" items="${priceList}"><a href="${kss}/management?method=viewPriceListElement&amp;plePriceListId=${row.plPriceListId}&amp;plPriceListId=${row.plPriceListId}"><c:out value="${row.plPriceListCode}"/></a> </c:forEach></p>
<p>Koncessionsområden: <c:forEach var="row" items="${priceList}"><a href="${kss}/management?method=viewPriceListConcessionArea&amp;plcaPriceListId=${row.plPriceListId}&amp;plPriceListId=${row.plPriceListId}"><c:out value="${row.plPriceListCode}"/></a> </c:forEach></p>
<c:set var="cacheKey" value="PRICE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
