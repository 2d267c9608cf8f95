<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- categoryCode: the register Kategorikoder (categoryCodeList). --%>
<html><head><title>Kategorikoder</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Kategorikoder"/><c:set var="list" value="${categoryCodeList}"/><c:set var="reg" value="InstallationCategoryCode"/>
<c:set var="cols" value="iccCategoryCode,iccCategoryCodeDesc"/><c:set var="labels" value="Kategorikod,Beskrivning"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="CATEGORY_CODE_LIST"/><%@ include file="cachedList.jspf" %>
</body></html>
