<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- property (kiosk): the property (propertyVO) with its addresses and keys. --%>
<c:set var="propertyVO" value="${requestScope.propertyVO}"/><%-- propertyVO: the action's request attribute, not the same name another screen keeps in the session --%>
<html><head><title>Fastighet</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<c:set var="p" value="${propertyVO.propertyBeanData}"/>
<h1>Fastighet <c:out value="${p.PBlock} ${p.PPlot}"/></h1>
<p><c:out value="${p.PInformation}"/></p>
<h2>Adresser</h2>
<c:forEach var="a" items="${propertyVO.propertyAddresses}"><c:out value="${a.paStreet} ${a.paStreetNo}${a.paLetter}, ${a.paPostCode} ${a.paPostAddress}"/><br></c:forEach>
<h2>Nycklar</h2>
<c:forEach var="k" items="${propertyVO.propertyKeys}"><c:out value="${k.customerKeyBeanData.ckeKeyNumber}"/> <c:out value="${k.customerKeyBeanData.ckeInformation}"/><br></c:forEach>
</body></html>
