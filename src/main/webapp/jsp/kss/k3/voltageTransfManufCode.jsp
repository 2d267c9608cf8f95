<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- voltageTransfManufCode: the register Spänningstransformatorfabrikat (koder) (voltageTransfManufCodeList). --%>
<html><head><title>Spänningstransformatorfabrikat (koder)</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Spänningstransformatorfabrikat (koder)"/><c:set var="list" value="${voltageTransfManufCodeList}"/><c:set var="reg" value="VoltageTransfManufCode"/>
<c:set var="cols" value="vtmcManufCode,vtmcManufName"/><c:set var="labels" value="Fabrikatkod,Fabrikat"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="VOLTAGE_TRANSF_MANUF_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
