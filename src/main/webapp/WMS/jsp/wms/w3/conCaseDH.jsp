<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction (conCaseDHCase): a district-heating connection case. --%>
<html><head><title>FOCUS - Anslutningsärende fjärrvärme</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Anslutningsärende <c:out value="${mainConnectionCase.caseId}"/></h1>
<p>Ärendetyp <c:out value="${mainConnectionCase.caseTypeId}"/>: <c:out value="${mainConnectionCase.caseInfo}"/></p>
<p>Beställare: <c:out value="${mainConnectionCase.ordererId}"/> <c:out value="${mainConnectionCase.orderer.customerBeanData.CFirstName}"/> <c:out value="${mainConnectionCase.orderer.customerBeanData.CLastName}"/></p>
<form action="${kss}/concasedistheat" method="get">
  <input type="hidden" name="method" value="ordererCallback"/>
  <input type="hidden" name="dispatch" value="1"/>
  <input type="hidden" name="caseId" value="<c:out value='${mainConnectionCase.caseId}'/>"/>
  <input type="hidden" name="ordererId" value="<c:out value='${mainConnectionCase.ordererId}'/>"/>
  <button type="submit">Byt beställare</button>
</form>
</body></html>
