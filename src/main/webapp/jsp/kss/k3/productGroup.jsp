<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListProductGroup: the register Produktgrupper (priceListProductGroupList). --%>
<html><head><title>Produktgrupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Produktgrupper"/><c:set var="list" value="${priceListProductGroupList}"/><c:set var="reg" value="PriceListProductGroup"/>
<c:set var="cols" value="pgProductGroupID,pgProductGroupDesc"/><c:set var="labels" value="Id,Produktgrupp"/><c:set var="idCol" value="pgProductGroupID"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/management?method=viewPriceListProductGroup">Visa alla</a></p>
</body></html>
