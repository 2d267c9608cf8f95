<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- district: the register Distrikt (districtList). --%>
<html><head><title>Distrikt</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Distrikt"/><c:set var="list" value="${districtList}"/><c:set var="reg" value="District"/>
<c:set var="cols" value="districtId,district,regionId,countyCode"/><c:set var="labels" value="Id,Distrikt,Region,Länskod"/><c:set var="idCol" value="districtId"/><c:set var="emptyId" value="true"/><c:set var="noDelete" value="true"/>
<%@ include file="register.jspf" %>
</body></html>
