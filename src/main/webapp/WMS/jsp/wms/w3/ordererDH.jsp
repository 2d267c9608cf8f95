<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.ordererCallback (orderer_page): choose the orderer (a customer) of a district-heating connection case. --%>
<html><head><title>FOCUS - Beställare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Beställare</h1>
<c:if test="${not empty exception}"><p style="color:red"><c:out value="${exception.message}"/></p></c:if>
<c:set var="cust" value="${customerVO.customerBeanData}"/>
<c:if test="${not empty cust.CCustomerId}"><p>Kund <c:out value="${cust.CCustomerId}"/>: <c:out value="${cust.CFirstName}"/> <c:out value="${cust.CLastName}"/></p></c:if>
<form action="${kss}/concasedistheat" method="post">
  <input type="hidden" name="method" value="ordererCallback"/>
  <input type="hidden" name="saveOrderer" value="1"/>
  <input type="hidden" name="caseId" value="<c:out value='${mainConnectionCase.caseId}${caseData.caseId}'/>"/>
  Kundnummer (tomt tar bort beställaren) <input name="CCustomerId" value="<c:out value='${cust.CCustomerId}'/>"/>
  <button type="submit">Spara</button>
</form>
</body></html>
