<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- tariff: the register Tariffer (tariffList, the products of ANLADM.INFO_PRODUCT). --%>
<html><head><title>Tariffer</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Tariffer"/><c:set var="reg" value="Tariff"/>
<%@ include file="product.jspf" %>
<%@ include file="register.jspf" %>
<%@ include file="tariffNew.jspf" %>
<c:set var="cacheKey" value="TARIFF_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
