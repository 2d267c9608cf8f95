<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- ConnectionCaseAction.ordererCallback / newCustomerCallback (orderer_page): choose a customer; the form posts to
     the address the action left in the session (customer_getcustomer_url: the orderer of a district-heating
     connection case, or the new customer of one of its installations; ordererCallbackDH: the customer of an
     installation errand of the CH5 engine, with its target activity). --%>
<html><head><title>FOCUS - Beställare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1><c:choose><c:when test="${fn:contains(sessionScope.customer_getcustomer_url, 'newCustomerCallback')}">Ny kund</c:when><c:otherwise>Beställare</c:otherwise></c:choose></h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<c:set var="cust" value="${customerVO.customerBeanData}"/>
<c:if test="${not empty cust.CCustomerId}"><p>Kund <c:out value="${cust.CCustomerId}"/>: <c:out value="${cust.CFirstName}"/> <c:out value="${cust.CLastName}"/></p></c:if>
<form action="${kss}/<c:out value='${sessionScope.customer_getcustomer_url}'/>" method="post">
  <input type="hidden" name="caseId" value="<c:out value='${mainConnectionCase.caseId}${caseData.caseId}'/>"/>
  <c:if test="${not empty param.targetActivity}"><input type="hidden" name="targetActivity" value="<c:out value='${param.targetActivity}'/>"/></c:if>
  Kundnummer (tomt tar bort <c:choose><c:when test="${fn:contains(sessionScope.customer_getcustomer_url, 'newCustomerCallback')}">kunden</c:when><c:otherwise>beställaren</c:otherwise></c:choose>) <input name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <button type="submit">Spara</button>
</form>
</body></html>
