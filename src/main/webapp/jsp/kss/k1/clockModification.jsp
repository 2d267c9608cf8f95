<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- clockModification (ClockModificationAction loadClockModification, saveClockModification, destroyCase): a clock
     modification case (type 27) of an installation's clock, kept in the session as clockModificationVO. --%>
<html><head><title>Klockändring</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="vo" value="${sessionScope.clockModificationVO}"/>
<c:set var="cd" value="${vo.caseBeanData}"/>
<h1>Klockändring <c:out value="${cd.caseId}"/></h1>
<form method="post" action="clockModification">
  <input type="hidden" name="method" value="loadClockModification">
  <input type="hidden" name="newSession" value="true">
  Anläggning <input name="installationId" value="<c:out value='${vo.installationBeanData.IInstallationId}'/>">
  Nät <input name="network" size="4" value="<c:out value='${vo.installationBeanData.INetwork}'/>">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty vo.clockBeanData.clClockId or not empty cd.caseId}">
<p>Kund: <c:out value="${vo.customerBeanData.CCustomerId} ${vo.customerBeanData.CFirstName} ${vo.customerBeanData.CLastName}"/>,
  <c:out value="${vo.installationBeanData.IStreet} ${vo.installationBeanData.IStreetNo}"/></p>
<p>Ur: <c:out value="${vo.clockBeanData.clClockId}"/>, funktion <c:out value="${vo.clockBeanData.clFunctionId}"/>,
  status <c:out value="${vo.clockBeanData.clStatus}"/>. Status på ärendet: <c:choose><c:when test="${cd.statusId == '1'}">Ny</c:when><c:when test="${cd.statusId == '2'}">Pågående</c:when>
  <c:when test="${cd.statusId == '3'}">Avslutat</c:when><c:when test="${cd.statusId == '4'}">Makulerat</c:when></c:choose></p>
<form method="post" action="clockModification">
  <input type="hidden" name="method" value="saveClockModification">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${vo.installationBeanData.IInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${vo.installationBeanData.INetwork}'/>">
  <input type="hidden" name="customerId" value="<c:out value='${vo.customerBeanData.CCustomerId}'/>">
  <input type="hidden" name="clockId" value="<c:out value='${empty vo.caseClockBeanData.clockId ? vo.clockBeanData.clClockId : vo.caseClockBeanData.clockId}'/>">
  <table>
    <tr><td>Ny funktion</td><td><input name="functionId" value="<c:out value='${vo.caseClockBeanData.functionId}'/>"></td></tr>
    <tr><td>Startdatum</td><td><input name="startDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${vo.caseClockBeanData.startDate}'/>"></td></tr>
    <tr><td>Orsak</td><td><input name="caseReasonId" value="<c:out value='${cd.caseReasonId}'/>"></td></tr>
    <tr><td>Utförarenhet</td><td><input name="performerUnitId" value="<c:out value='${cd.performerUnitId}'/>"></td></tr>
    <tr><td>Ärendeinformation</td><td><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty cd.caseId}">
<form method="post" action="clockModification"><input type="hidden" name="method" value="destroyCase"><button type="submit">Makulera</button></form>
</c:if>
</c:if>
</body></html>
