<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Choose the orderer of a connection case (ordererCallback&dispatch=1): Välj posts the customer number to the
     callback the action left in the session (customer_getcustomer_url). --%>
<html><head><title>FOCUS - Välj kund</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Välj kund</h1>
<c:if test="${not empty customerVO.customerBeanData.CCustomerId}"><p>Nuvarande: <c:out value="${customerVO.customerBeanData.CCustomerId}"/></p></c:if>
<form method="post" action="${kss}/<c:out value='${sessionScope.customer_getcustomer_url}'/>">
  Kundnummer <input type="text" name="CCustomerId" size="12"/>
  <input type="submit" value="Välj"/>
</form>
<p><a href="${kss}/focuscase?method=routeToCase&amp;caseId=<c:out value='${param.caseId}'/>">Tillbaka till ärendet</a></p>
</body></html>
