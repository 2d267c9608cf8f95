<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- functionAndFunctionCounter (and functions, functionCounter): the registers Funktioner
     (functionsList), Räkneverk (countersList) and the counters of each function (functionCounterList). --%>
<html><head><title>Funktioner och räkneverk</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Funktioner"/><c:set var="list" value="${functionsList}"/><c:set var="reg" value="Functions"/>
<c:set var="cols" value="FFunctionId,FFunctionDesc"/><c:set var="labels" value="Funktion,Beskrivning"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="FUNCTIONS_LIST"/><c:set var="cacheId" value="FFunctionId"/><c:set var="cacheName" value="FFunctionDesc"/><%@ include file="cachedList.jspf" %>
<c:set var="title" value="Räkneverk"/><c:set var="list" value="${countersList}"/><c:set var="reg" value="Counters"/>
<c:set var="cols" value="couCounterId,couCounterCode,couEnergyType,couMeasureUnit"/><c:set var="labels" value="Räkneverk,Räkneverkskod,Energislag,Måttenhet"/>
<%@ include file="register.jspf" %>
<c:set var="title" value="Funktionernas räkneverk"/><c:set var="list" value="${functionCounterList}"/><c:set var="reg" value="FunctionCounter"/>
<c:set var="cols" value="fcFunctionId,fcCounterNo,fcCounterNoDesc,fcCounterId,fcNoDebit,fcMeasurandUnit"/><c:set var="labels" value="Funktion,Räkneverksnummer,Beskrivning,Räkneverk,Ej debitering,Mätstorhetsenhet"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/management?method=viewFunctionAndFunctionCounter">Visa alla</a></p>
</body></html>
