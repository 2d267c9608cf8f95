<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- fuse_class: the register Säkringsklasser (fcList). --%>
<html><head><title>Säkringsklasser</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="title" value="Säkringsklasser"/><c:set var="list" value="${fcList}"/><c:set var="reg" value="FuseClass"/>
<c:set var="cols" value="fclFuseClassId,fclFuseClassCode,fclFuseClassName,fclPhaseNo,fclMinFuse,fclMaxFuse,fclStartDate,fclEndDate,fclEndDateNewContract"/>
<c:set var="labels" value="Id,Kod,Namn,Faser,Min säkring,Max säkring,Startdatum,Slutdatum,Slutdatum nya avtal"/><c:set var="idCol" value="fclFuseClassId"/><c:set var="emptyId" value="true"/>
<%@ include file="register.jspf" %>
<p>Alternativ och kategori: <c:forEach var="row" items="${fcList}"><a href="${kss}/management?method=viewFuseClassAlternative&amp;fcaFuseClassId=<c:out value='${row.fclFuseClassId}'/>"><c:out value="${row.fclFuseClassCode}"/></a> </c:forEach></p>
<p><a href="${kss}/management?method=viewFuseClass">Visa alla</a> | <a href="${kss}/management?method=dispatch&amp;dispatchPage=fuseClassSuffix">Säkringsklassuffix</a></p>
</body></html>
