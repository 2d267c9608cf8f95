<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- terminalManuf: the register Terminalfabrikat (terminalManufList). --%>
<html><head><title>Terminalfabrikat</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Terminalfabrikat"/><c:set var="list" value="${terminalManufList}"/><c:set var="reg" value="TerminalManuf"/>
<c:set var="cols" value="tmManufId,tmManufCode,tmTypeName"/><c:set var="labels" value="Id,Fabrikatkod,Typbeteckning"/>
<%@ include file="register.jspf" %>
</body></html>
