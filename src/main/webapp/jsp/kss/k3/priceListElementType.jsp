<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- priceListElementType: the register Prisvariabeltyper (priceListElementTypeList). --%>
<html><head><title>Prisvariabeltyper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Prisvariabeltyper"/><c:set var="list" value="${priceListElementTypeList}"/><c:set var="reg" value="PriceListElementType"/>
<c:set var="cols" value="pletElementTypeId,pletElementTypeCode,pletElementTypeName,pletElementTypeNameExternal"/><c:set var="labels" value="Id,Typkod,Namn,Externt namn"/><c:set var="idCol" value="pletElementTypeId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
</body></html>
