<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- network: the register Nät (networkList). --%>
<html><head><title>Nät</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Nät"/><c:set var="list" value="${networkList}"/><c:set var="reg" value="Network"/>
<c:set var="cols" value="nwNetwork,nwNetworkDesc"/><c:set var="labels" value="Nät,Beskrivning"/>
<%@ include file="register.jspf" %>
</body></html>
