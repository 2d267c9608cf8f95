<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- sender: the register Timaktörer (senderList): the senders of hourly values; the id is typed (numeric). --%>
<html><head><title>Timaktörer</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Timaktörer"/><c:set var="list" value="${senderList}"/><c:set var="reg" value="Sender"/>
<c:set var="cols" value="idSender,name"/><c:set var="labels" value="Id,Namn"/>
<%@ include file="register.jspf" %>
<c:set var="cacheKey" value="SENDER_LIST"/><%@ include file="cachedList.jspf" %>
<p><a href="${kss}/management?method=viewSender">Visa alla</a></p>
</body></html>
