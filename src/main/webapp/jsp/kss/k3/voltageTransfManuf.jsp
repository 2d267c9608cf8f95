<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- voltageTransfManuf: the register Spänningstransformatorfabrikat (voltageTransfManufList). --%>
<html><head><title>Spänningstransformatorfabrikat</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Spänningstransformatorfabrikat"/><c:set var="list" value="${voltageTransfManufList}"/><c:set var="reg" value="VoltageTransfManuf"/>
<c:set var="cols" value="vtmManufId,vtmManufCode,vtmTypeName"/><c:set var="labels" value="Id,Fabrikatkod,Typbeteckning"/>
<%@ include file="register.jspf" %>
</body></html>
