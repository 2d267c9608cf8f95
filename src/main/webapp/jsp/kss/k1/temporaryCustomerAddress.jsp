<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- temporaryCustomerAddressView (CustomerCaseAction temporaryCustomerAddressView, saveTemporaryCustomerAddress,
     removeTemporaryCustomerAddress): the temporary address of a move's customer (temporaryCustomerAddress), keyed by case and
     customer; abroad (postcode U) the street is four lines of 36 characters. --%>
<html><head><title>Tillfällig adress</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="a" value="${temporaryCustomerAddress}"/>
<c:set var="caseId" value="${empty a.ACaseId ? param.ACaseId : a.ACaseId}"/><c:set var="customerId" value="${empty a.ACustomerId ? param.ACustomerId : a.ACustomerId}"/>
<h1>Tillfällig adress för ärende <c:out value="${caseId}"/>, kund <c:out value="${customerId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="customercase">
  <input type="hidden" name="method" value="saveTemporaryCustomerAddress">
  <input type="hidden" name="ACaseId" value="<c:out value='${caseId}'/>">
  <input type="hidden" name="ACustomerId" value="<c:out value='${customerId}'/>">
  <input type="hidden" name="AInstallationId" value="<c:out value='${empty a.AInstallationId ? param.AInstallationId : a.AInstallationId}'/>">
  <table>
    <tr><td>c/o</td><td><input name="ACo" value="<c:out value='${a.ACo}'/>"></td></tr>
    <c:choose><c:when test="${a.APostCode == 'U'}">
    <input type="hidden" name="APostCode" value="U">
    <c:forEach var="i" begin="1" end="4"><tr><td>Utland rad <c:out value="${i}"/></td>
      <td><input name="abroadStreet${i}" maxlength="36" value="<c:out value='${fn:trim(fn:substring(a.AStreet, (i - 1) * 36, i * 36))}'/>"></td></tr></c:forEach>
    </c:when><c:otherwise>
    <tr><td>Gata, nr</td><td><input name="AStreet" value="<c:out value='${a.AStreet}'/>"></td></tr>
    <tr><td>Postnr</td><td><input name="APostCode" value="<c:out value='${a.APostCode}'/>"> <c:out value="${a.APostAddress}"/></td></tr>
    </c:otherwise></c:choose>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="customercase?method=temporaryCustomerAddressView&amp;ACaseId=${caseId}&amp;ACustomerId=${customerId}&amp;AInstallationId=${empty a.AInstallationId ? param.AInstallationId : a.AInstallationId}&amp;abroad=1">Utlandsadress</a> |
  <a href="customercase?method=temporaryCustomerAddressView&amp;ACaseId=${caseId}&amp;ACustomerId=${customerId}&amp;AInstallationId=${empty a.AInstallationId ? param.AInstallationId : a.AInstallationId}">Svensk adress</a> |
  <a href="customercase?method=removeTemporaryCustomerAddress&amp;ACaseId=${caseId}&amp;ACustomerId=${customerId}">Ta bort adressen</a> |
  <a href="customercase?method=dispatch&amp;dispatchPage=moveManagement">Tillbaka till flytten</a></p>
</body></html>
