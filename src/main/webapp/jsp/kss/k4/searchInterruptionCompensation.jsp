<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchInterruptionCompensation (CaseInterruptionAction searchCaseInterruption, updateCaseInterruptions,
     closeCaseInterruptions): outage compensation cases found (caseInterruptionList); the chosen ones (caseInterruption<i>
     with caseId<i>) get a new payment state, origin or reason, or are closed, exported to the invoice system (exportInterruptions), listed in Excel (exportToExcel) or sent a
     customer letter (createCustomerLetters: one Word document, timestamp 232). --%>
<html><head><title>Sök avbrottsersättning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cd" value="${compositeCaseInterruption.caseBeanData}"/>
<c:set var="ci" value="${compositeCaseInterruption.caseInterruptionBeanData}"/>
<h1>Sök avbrottsersättning</h1>
<%@ include file="constraints.jspf" %>
<c:if test="${not empty status}"><p><c:out value="${status}"/></p></c:if>
<form method="get" action="caseInterruption">
  <input type="hidden" name="method" value="searchCaseInterruption">
  <table>
    <tr><td>Avbrottsnr</td><td><input name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>"></td>
        <td>Nät</td><td><input name="INetwork" value="<c:out value='${cd.INetwork}'/>"></td></tr>
    <tr><td>Status</td><td><select name="statusId"><option value=""></option><c:forEach var="o" items="1:Ny,2:Pågående,3:Avslutat,4:Makulerat"><c:set var="k" value="${o.split(':')[0]}"/>
          <option value="${k}" ${cd.statusId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td>
        <td>Betalstatus</td><td><select name="paymentStateId"><option value=""></option><c:forEach var="o" items="1:Ej utbetald,2:Utbetald,3:Avvisad,5:Ej aktiv anläggning"><c:set var="k" value="${o.split(':')[0]}"/>
          <option value="${k}" ${ci.paymentStateId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td></tr>
    <tr><td>Exporterad till CAB</td><td><select name="exportedToCAB"><option value=""></option><option value="Y">Ja</option><option value="N">Nej</option></select></td>
        <td>Kundbrev skickat</td><td><select name="customerLetterSent"><option value=""></option><option value="Y">Ja</option><option value="N">Nej</option></select></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty caseInterruptionList}">
<form method="post" action="caseInterruption">
  <input type="hidden" name="listSize" value="${caseInterruptionList.size()}">
  <%-- the search is made again afterwards with the same criteria --%>
  <input type="hidden" name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${cd.INetwork}'/>">
  <input type="hidden" name="statusId" value="<c:out value='${cd.statusId}'/>">
  <table border="1">
    <tr><th></th><th>Ärende</th><th>Avbrottsnr</th><th>Status</th><th>Anläggning</th><th>Kund</th><th>Start</th><th>Slut</th><th>Timmar</th><th>Ersättning %</th><th>Betalstatus</th></tr>
    <c:forEach var="r" items="${caseInterruptionList}" varStatus="s">
    <tr>
      <td><input type="checkbox" name="caseInterruption${s.index}" value="1"><input type="hidden" name="caseId${s.index}" value="${r.caseBeanData.caseId}">
          <input type="hidden" name="paymentStateId${s.index}" value="${r.caseInterruptionBeanData.paymentStateId}"></td>
      <td><a href="caseInterruption?method=getCaseInterruption&amp;caseId=${r.caseBeanData.caseId}">${r.caseBeanData.caseId}</a></td>
      <td><c:out value="${r.caseBeanData.parentCaseId}"/></td>
      <td><c:out value="${r.caseBeanData.statusName}"/></td>
      <td><c:out value="${r.caseBeanData.IInstallationId}"/> <c:out value="${r.caseBeanData.INetwork}"/></td>
      <td><c:out value="${r.caseBeanData.CCustomerId}"/></td>
      <td><c:out value="${r.caseInterruptionBeanData.interruptionStartDate}"/></td>
      <td><c:out value="${r.caseInterruptionBeanData.interruptionEndDate}"/></td>
      <td><c:out value="${r.caseInterruptionBeanData.interruptionTime}"/></td>
      <td><c:out value="${r.caseInterruptionBeanData.compensationInPercent}"/></td>
      <td><c:out value="${r.caseInterruptionBeanData.paymentStateId}"/></td>
    </tr>
    </c:forEach>
  </table>
  Ny betalstatus <select name="updatePaymentStateId"><option value=""></option><option value="1">Ej utbetald</option><option value="2">Utbetald</option><option value="3">Avvisad</option></select>
  <button type="submit" name="method" value="updateCaseInterruptions">Uppdatera valda</button>
  <button type="submit" name="method" value="closeCaseInterruptions">Avsluta valda</button>
  <button type="submit" name="method" value="exportInterruptions">Exportera valda till CAB</button>
  <button type="submit" name="method" value="exportToExcel">Excel-lista över valda</button>
  <button type="submit" name="method" value="createCustomerLetters">Kundbrev för valda</button> (betalstatus Ej utbetald, Avvisad eller Ej aktiv anläggning)
</form>
</c:if>
</body></html>
