<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- measurmentCollector: the register Mätvärdesinsamlare (measurmentCollectorList). --%>
<html><head><title>Mätvärdesinsamlare</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Mätvärdesinsamlare"/><c:set var="list" value="${measurmentCollectorList}"/><c:set var="reg" value="MeasurmentCollector"/>
<c:set var="cols" value="mcoMeasurmentCollectorId,mcoMeasurmentCollectorName"/><c:set var="labels" value="Insamlare,Namn"/>
<%@ include file="register.jspf" %>

</body></html>
