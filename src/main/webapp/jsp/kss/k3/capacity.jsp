<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- capacity: the register Mätarkapacitet (capacityList). --%>
<html><head><title>Mätarkapacitet</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Mätarkapacitet"/><c:set var="list" value="${capacityList}"/><c:set var="reg" value="MeterCapacity"/>
<c:set var="cols" value="mcCapacity,mcCapacityDecimal"/><c:set var="labels" value="Kapacitet,Decimaler"/>
<%@ include file="register.jspf" %>
</body></html>
