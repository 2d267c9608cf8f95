<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- currentTransfManuf: the register Strömtransformatorfabrikat (currentTransfManufList). --%>
<html><head><title>Strömtransformatorfabrikat</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Strömtransformatorfabrikat"/><c:set var="list" value="${currentTransfManufList}"/><c:set var="reg" value="CurrentTransfManuf"/>
<c:set var="cols" value="ctmManufId,ctmManufCode,ctmTypeName"/><c:set var="labels" value="Id,Fabrikatkod,Typbeteckning"/>
<%@ include file="register.jspf" %>
</body></html>
