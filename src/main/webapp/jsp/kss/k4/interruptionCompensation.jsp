<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- interruptionCompensation (CaseInterruptionAction saveCaseInterruption, getCaseInterruption, getInstallation): an outage
     compensation case (type 50) in compositeCaseInterruption; new when it has no case id. Spara computes the hours and the
     compensation in percent of the customer's yearly network fee. --%>
<html><head><title>Avbrottsersättning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cc" value="${compositeCaseInterruption}"/>
<c:set var="cd" value="${cc.caseBeanData}"/>
<c:set var="ci" value="${cc.caseInterruptionBeanData}"/>
<c:set var="inst" value="${cc.installationBeanData}"/>
<c:set var="ts" value="${cc.timeData}"/>
<h1>Avbrottsersättning <c:out value="${cd.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="caseInterruption" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveCaseInterruption">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeId" value="50">
  <table>
    <tr><td>Anläggning</td><td><input name="IInstallationId" value="<c:out value='${empty cd.IInstallationId ? inst.IInstallationId : cd.IInstallationId}'/>"></td>
        <td>Nät</td><td><input name="INetwork" value="<c:out value='${empty cd.INetwork ? inst.INetwork : cd.INetwork}'/>"></td></tr>
    <tr><td>Adress</td><td><c:out value="${inst.IStreet} ${inst.IStreetNo}"/></td>
        <td>Koncessionsområde</td><td><c:out value="${ci.concessionArea}"/></td></tr>
    <tr><td>Kundnr</td><td><c:out value="${cd.CCustomerId}"/> <c:out value="${cc.customerBeanData.CFirstName} ${cc.customerBeanData.CLastName}"/></td>
        <td>Status</td><td><c:out value="${cd.statusName}"/></td></tr>
    <tr><td>Avbrottets start</td><td><input name="interruptionStartDate" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${ci.interruptionStartDate}'/>">
          <input name="interruptionStartTime" size="5" placeholder="tt:mm" value="<c:out value='${ci.interruptionStartTime}'/>"></td>
        <td>Avbrottets slut</td><td><input name="interruptionEndDate" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${ci.interruptionEndDate}'/>">
          <input name="interruptionEndTime" size="5" placeholder="tt:mm" value="<c:out value='${ci.interruptionEndTime}'/>"></td></tr>
    <tr><td>Avbrottstid (timmar)</td><td><input name="interruptionTime" size="5" value="<c:out value='${ci.interruptionTime}'/>"> (räknas ut om tom)</td>
        <td>Orsak</td><td><select name="reasonId"><option value=""></option><c:forEach var="o" items="1:Storm,2:Kabelfel,3:Annat"><c:set var="k" value="${o.split(':')[0]}"/>
          <option value="${k}" ${ci.reasonId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select>
          <input name="reasonInfoOther" value="<c:out value='${ci.reasonInfoOther}'/>"></td></tr>
    <tr><td>Ursprung</td><td><select name="originId"><option value=""></option><c:forEach var="o" items="1:Eget nät,2:Överliggande nät"><c:set var="k" value="${o.split(':')[0]}"/>
          <option value="${k}" ${ci.originId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td>
        <td>Betalstatus</td><td><select name="paymentStateId"><option value=""></option><c:forEach var="o" items="1:Ej utbetald,2:Utbetald,3:Avvisad,5:Ej aktiv anläggning"><c:set var="k" value="${o.split(':')[0]}"/>
          <option value="${k}" ${ci.paymentStateId == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td></tr>
    <tr><td>Ersättning</td><td id="compensation"><c:out value="${ci.compensationInPercent}"/><c:if test="${not empty ci.compensationInPercent}"> %</c:if> <c:out value="${ci.interruptionInfo}"/></td>
        <td>Avbrottsnr</td><td><input name="parentCaseId" value="<c:out value='${cd.parentCaseId}'/>"></td></tr>
    <tr><td>Ärendeinformation</td><td colspan="3"><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <c:if test="${not empty cd.caseId}"><%@ include file="/jsp/kss/k1/timestamps.jspf" %></c:if>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty cd.caseId}">
<%-- createCustomerLetter: the customer letter of an ongoing case (status 2) not paid, or a rejected one (Word document, timestamp 232) --%>
<p><a href="caseInterruption?method=createCustomerLetter&amp;caseId=${cd.caseId}">Kundbrev</a> |
   <%-- sendCustomerLetter: the same letter for this case alone, without the letter rules or timestamp 232 --%>
   <a href="caseInterruption?method=sendCustomerLetter&amp;caseId=${cd.caseId}">Skicka kundbrev</a> |
   <%-- destroyCaseInterruption: the case is destroyed (makulerat) and shown again --%>
   <a href="caseInterruption?method=destroyCaseInterruption&amp;caseId=${cd.caseId}&amp;parentCaseId=${cd.parentCaseId}" onclick="return confirm('Makulera ärendet?')">Makulera</a></p>
</c:if>
<c:if test="${empty cd.caseId}">
<form method="get" action="caseInterruption">
  <input type="hidden" name="method" value="getInstallation">
  Hämta anläggning <input name="IInstallationId"> <button type="submit">Hämta</button>
</form>
<%-- viewCaseInterruption: the installation with the case and interruption values given; searchInstallationCallback:
     the installation chosen after a search (the typed values kept in the session by searchInstallation) --%>
<form method="get" action="caseInterruption">
  <input type="hidden" name="method" value="viewCaseInterruption">
  Visa anläggning <input name="IInstallationId"> nät <input name="INetwork" size="3">
  avbrott från <input name="interruptionStartDate" size="10" placeholder="ÅÅÅÅ-MM-DD"> <button type="submit">Visa</button>
</form>
<form method="get" action="caseInterruption">
  <input type="hidden" name="method" value="searchInstallationCallback">
  Välj sökt anläggning <input name="IInstallationId"> <button type="submit">Välj</button>
</form>
</c:if>
</body></html>
