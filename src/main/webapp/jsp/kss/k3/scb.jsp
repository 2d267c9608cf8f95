<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- scb: the register SCB-koder (scbList). --%>
<html><head><title>SCB-koder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="SCB-koder"/><c:set var="list" value="${scbList}"/><c:set var="reg" value="InstallationScbCode"/>
<c:set var="cols" value="iscbScbCode,iscbScbDesc"/><c:set var="labels" value="SCB-kod,Beskrivning"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="SCB_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
