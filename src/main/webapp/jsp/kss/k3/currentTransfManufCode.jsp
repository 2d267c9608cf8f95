<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- currentTransfManufCode: the register Strömtransformatorfabrikat (koder) (currentTransfManufCodeList). --%>
<html><head><title>Strömtransformatorfabrikat (koder)</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Strömtransformatorfabrikat (koder)"/><c:set var="list" value="${currentTransfManufCodeList}"/><c:set var="reg" value="CurrentTransfManufCode"/>
<c:set var="cols" value="ctmcManufCode,ctmcManufName"/><c:set var="labels" value="Fabrikatkod,Fabrikat"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="CURRENT_TRANSF_MANUF_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
