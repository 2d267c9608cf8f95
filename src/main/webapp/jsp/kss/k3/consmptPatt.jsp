<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- consmptPatt: the register Förbrukningsprofiler (consmptPattList): each month's share of the year. --%>
<html><head><title>Förbrukningsprofiler</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Förbrukningsprofiler"/><c:set var="list" value="${consmptPattList}"/><c:set var="reg" value="ConsmptPatt"/>
<c:set var="cols" value="idConsmptPatt,name,month1,month2,month3,month4,month5,month6,month7,month8,month9,month10,month11,month12"/>
<c:set var="labels" value="Id,Namn,Jan,Feb,Mar,Apr,Maj,Jun,Jul,Aug,Sep,Okt,Nov,Dec"/><c:set var="idCol" value="idConsmptPatt"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/management?method=viewConsmptPatt">Visa alla</a></p>
</body></html>
