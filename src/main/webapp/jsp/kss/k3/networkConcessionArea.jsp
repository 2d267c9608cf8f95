<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- networkConcessionArea: the register Nätets koncessionsområden (networkConcessionAreaList). --%>
<html><head><title>Nätets koncessionsområden</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Nätets koncessionsområden"/><c:set var="list" value="${networkConcessionAreaList}"/><c:set var="reg" value="NetworkConcessionArea"/>
<c:set var="cols" value="ncaNetwork,ncaConcessionArea,ncaMeasurmentCollectorId,ncaOperationCentral"/><c:set var="labels" value="Nät,Koncessionsområde,Insamlare,Driftcentral"/>
<%@ include file="register.jspf" %>
</body></html>
