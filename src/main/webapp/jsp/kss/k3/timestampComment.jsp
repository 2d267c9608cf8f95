<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- timestampComment: the timestamp comments (timestampCommentList; timestampCommentnList after a refused save). --%>
<html><head><title>Tidsstämpelkommentarer</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Tidsstämpelkommentarer"/><c:set var="list" value="${empty timestampCommentList ? timestampCommentnList : timestampCommentList}"/>
<c:set var="reg" value="TimestampComment"/><c:set var="action" value="timestampComment"/><c:set var="idCol" value="timestampCommentId"/>
<c:set var="cols" value="timestampCommentId,timestampComment"/><c:set var="labels" value="Id,Kommentar"/>
<c:set var="data" value="${not empty exception ? timestampComment : null}"/>
<%@ include file="register.jspf" %>
<p><a href="${kss}/caseTimestampComment?method=viewCaseTimestampComment&amp;caseTypeId=36">Kommentarer per ärendetyp och tidsstämpel</a></p>
</body></html>
