<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCustomer (SearchCustomerAction loadSearchCustomer, saveSearchCustomer, destroySearchCustomer, searchCustomerByOrgNo):
     a search-customer case (type 8, made when a move out leaves an installation without customer) in the session's ccvoAv;
     the customer found (by number or organisation number) gets a move-in case (type 5, ccvoIn) from the connection date. --%>
<html><head><title>Sök kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="av" value="${sessionScope.ccvoAv}"/><c:set var="in" value="${sessionScope.ccvoIn}"/>
<c:set var="cd" value="${av.caseBeanData}"/><c:set var="ts" value="${av.timestamp}"/>
<h1>Sök kund-ärende <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="get" action="searchCustomer">
  <input type="hidden" name="method" value="loadSearchCustomer"><input type="hidden" name="newSession" value="true">
  <input type="hidden" name="newSessionAv" value="true">
  Ärende <input name="caseId" value="<c:out value='${cd.caseId}'/>"> <button type="submit">Hämta</button>
</form>
<c:if test="${not empty cd.caseId}">
<p>Anläggning <c:out value="${cd.IInstallationId} ${cd.INetwork}"/>, tidigare kund <c:out value="${cd.CCustomerId}"/>.
  Status <%@ include file="readingStatus.jspf" %>.</p>
<form method="post" action="searchCustomer">
  <input type="hidden" name="method" value="searchCustomerByOrgNo">
  Ny kunds person-/organisationsnummer <input name="orgNoIn" value="<c:out value='${in.customerBeanData.COrgNo}'/>">
  <button type="submit">Sök</button>
</form>
<form method="post" action="searchCustomer">
  <input type="hidden" name="method" value="saveSearchCustomer">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${cd.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${cd.INetwork}'/>">
  <input type="hidden" name="caseIdIn" value="<c:out value='${in.caseBeanData.caseId}'/>">
  <table>
    <tr><td>Ny kund</td><td><input name="customerIdIn" value="<c:out value='${in.caseBeanData.CCustomerId}'/>">
      <c:out value="${in.customerBeanData.CFirstName} ${in.customerBeanData.CLastName}"/>
      <c:if test="${not empty in.caseBeanData.caseId}">(inflyttningsärende <c:out value="${in.caseBeanData.caseId}"/>)</c:if></td></tr>
    <tr><td>Inkopplingsdatum</td><td><c:out value="${in.caseBeanData.caseDate}"/> <input name="inflyttDate" placeholder="nytt datum"></td></tr>
    <tr><td>Utförarenhet</td><td><input name="performerUnitId" value="<c:out value='${cd.performerUnitId}'/>"></td></tr>
    <tr><td>Information</td><td><input name="caseInfo" size="50" value="<c:out value='${cd.caseInfo}'/>"></td></tr>
  </table>
  <c:set var="userDates" value="${true}"/><%@ include file="timestamps.jspf" %>
  <c:if test="${empty ts.timeStampVec}"><input type="hidden" name="vecsize" value="0"></c:if>
  <button type="submit">Spara</button>
</form>
<%-- removeNewCustomer: the new customer's move-in case is deleted (destroyCase, a move-in: destroyCaseMoveIn) --%>
<c:if test="${not empty in.caseBeanData.caseId}"><form method="post" action="searchCustomer"><input type="hidden" name="method" value="removeNewCustomer"><button type="submit">Ta bort ny kund</button></form></c:if>
<form method="post" action="searchCustomer"><input type="hidden" name="method" value="destroySearchCustomer"><button type="submit">Makulera</button></form>
</c:if>
</body></html>
