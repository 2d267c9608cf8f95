<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- order (kiosk): the active borrower found by personal number (orderData) with the keys it has borrowed. --%>
<html><head><title>Mina lån</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<c:set var="con" value="${orderData.borrowerVO.contactBeanData}"/>
<h1>Lån för <c:out value="${con.conFirstName} ${con.conLastName}"/></h1>
<p>Behörig till <c:out value="${orderData.borrowerVO.borrowerBeanData.borAuthEndDate}"/></p>
<table border="1">
  <tr><th>Nyckel</th><th>Knippe</th><th>Utlånad</th><th>Åter senast</th></tr>
  <c:forEach var="l" items="${orderData.customerKeyLoans}">
  <tr><td><c:out value="${l.ckeKeyNumber}"/></td><td><c:out value="${l.ckbId}"/></td><td><c:out value="${l.cklStartDate}"/></td><td><c:out value="${l.cklPlannedEndDate}"/></td></tr>
  </c:forEach>
</table>
</body></html>
