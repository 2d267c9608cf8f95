<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- meterManufCode: the register Mätarfabrikat (koder) (meterManufCodeList). --%>
<html><head><title>Mätarfabrikat (koder)</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Mätarfabrikat (koder)"/><c:set var="list" value="${meterManufCodeList}"/><c:set var="reg" value="MeterManufCode"/>
<c:set var="cols" value="mmcManufCode,mmcManufName"/><c:set var="labels" value="Fabrikatkod,Fabrikat"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="METER_MANUF_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
