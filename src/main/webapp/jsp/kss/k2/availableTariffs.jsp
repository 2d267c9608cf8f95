<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchAvailableTariff (and getTariffList): the tariffs an installation with the fuse, concession area
     and number of counters may get (tariffList: id and code); the wizard's tariff step, whose id goes
     into the installation's "Tariff" field. --%>
<html><head><title>Tariffer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Tariffer</h1>
<p>Säkring <c:out value="${fuse}"/> A, koncessionsområde <c:out value="${concessionArea}"/>, räkneverk <c:out value="${noOfCounters}"/></p>
<table border="1">
  <tr><th>Tariff-id</th><th>Tariff</th></tr>
  <c:forEach var="t" items="${tariffList}">
  <tr><td><c:out value="${t.id}"/></td><td><c:out value="${t.name}"/></td></tr>
  </c:forEach>
</table>
<p><a href="installation?method=dispatch&amp;dispatchPage=installation">Anläggning</a></p>
</body></html>
