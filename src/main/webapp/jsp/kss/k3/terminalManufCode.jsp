<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- terminalManufCode: the register Terminalfabrikat (koder) (terminalManufCodeList). --%>
<html><head><title>Terminalfabrikat (koder)</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Terminalfabrikat (koder)"/><c:set var="list" value="${terminalManufCodeList}"/><c:set var="reg" value="TerminalManufCode"/>
<c:set var="cols" value="tmcManufCode,tmcManufName"/><c:set var="labels" value="Fabrikatkod,Fabrikat"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="TERMINAL_MANUF_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
