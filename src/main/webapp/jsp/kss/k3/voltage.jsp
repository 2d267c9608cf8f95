<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- voltage: the register Spänningar (voltageList). --%>
<html><head><title>Spänningar</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Spänningar"/><c:set var="list" value="${voltageList}"/><c:set var="reg" value="Voltage"/>
<c:set var="cols" value="VVoltage,VVoltageType,VVoltageName"/><c:set var="labels" value="Spänning,Spänningstyp,Benämning"/>
<%@ include file="register.jspf" %>
</body></html>
