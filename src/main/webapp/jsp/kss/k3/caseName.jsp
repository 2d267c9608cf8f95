<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- caseName: the case names (caseNameList; caseNamenList after a refused save). --%>
<html><head><title>Ärendenamn</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Ärendenamn"/><c:set var="list" value="${empty caseNameList ? caseNamenList : caseNameList}"/>
<c:set var="reg" value="CaseName"/><c:set var="action" value="caseName"/><c:set var="idCol" value="caseNameId"/>
<c:set var="cols" value="caseNameId,name,caseTypeId"/><c:set var="labels" value="Id,Namn,Ärendetyp"/>
<c:set var="data" value="${caseName}"/>
<%@ include file="register.jspf" %>
</body></html>
