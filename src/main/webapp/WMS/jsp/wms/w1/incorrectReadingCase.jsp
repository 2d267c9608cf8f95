<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- The meter-reading correction case (type 339; focuscase?method=getIncorrectReadingCase, reached by routeToCase), and
     the meter reading case (312/313) of an installation change (installationChanges?method=getInstallationMeterChangeInfo
     &timestampId=815|816, forward meterReadingErrand):
     the customer (compCustVO), the installation's latest reading with its annual consumption, the case's readings with
     the consumption between them; Spara (updateOrCreateIncorrectReadingCase) stores the changed readings
     (meterReading[<id>], meterReading[<id>]type) and the timestamps. Without a case number it registers a new case. --%>
<html><head><title>FOCUS - Mätarställningsärende</title>
<%@ include file="/WMS/jsp/wms/w1/sign.jspf" %>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Mätarställningsärende <span id="caseId"><c:out value="${caseData.caseId}"/></span></h1>
<p>Ärendetyp <span id="caseTypeId"><c:out value="${empty caseData.caseTypeId ? '339' : caseData.caseTypeId}"/></span>
  (339 felaktig avläsning, 312 ändrad slutavläsning, 313 ändrad startavläsning)</p>
<table>
  <tr><td>Status</td><td><span id="statusId"><c:out value="${caseData.statusId}"/></span></td></tr>
  <tr><td>Ärendedatum</td><td><c:out value="${caseData.caseDate}"/></td></tr>
  <tr><td>Anläggning</td><td><span id="installationId"><c:out value="${caseData.installationId}"/></span> <c:out value="${caseData.network}"/></td></tr>
  <tr><td>Kund</td><td><c:out value="${caseData.customerId}"/> <c:out value="${compCustVO.customerBeanData.CFirstName}"/> <c:out value="${compCustVO.customerBeanData.CLastName}"/>,
    <c:out value="${compCustVO.mainAddressBeanData.AStreet}"/> <c:out value="${compCustVO.mainAddressBeanData.APostCode}"/> <c:out value="${compCustVO.mainAddressBeanData.APostAddress}"/></td></tr>
  <tr><td>Senaste avläsning</td><td><c:out value="${caseData.latestMeterReading.readDt}"/> <c:out value="${caseData.latestMeterReading.meterReading}"/>
    (mätare <c:out value="${caseData.latestMeterReading.meterNo}"/>, räkneverk <c:out value="${caseData.latestMeterReading.meterTimeFrame}"/>)</td></tr>
  <tr><td>Årsförbrukning</td><td><span id="annualConsumption"><c:out value="${caseData.latestMeterReading.annualConsumption}"/></span></td></tr>
</table>
<form name="wmscase_form" id="wmscase_form" method="post" enctype="multipart/form-data" action="${kss}/focuscase">
  <input type="hidden" name="method" value="updateOrCreateIncorrectReadingCase"/>
  <input type="hidden" name="forwardTo" value="w1IncorrectReadingCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="${empty caseData.caseTypeId ? '339' : caseData.caseTypeId}"/>
  <c:if test="${empty caseData.caseId}">
    <p>Distrikt <input name="districtId" type="text" value="6001" size="6"/>
       Anläggning <input name="installationId" type="text" value="<c:out value='${caseData.installationId}'/>" size="12"/>
       Kund <input name="customerId" type="text" value="<c:out value='${caseData.customerId}'/>" size="12"/></p>
  </c:if>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${caseData.caseInfo}"/></textarea></p>
  <h2>Mätarställningar</h2>
  <table border="1">
    <tr><th>Datum</th><th>Mätare</th><th>Räkneverk</th><th>Ställning</th><th>Typ</th><th>Förbrukning</th><th>Ändrad</th></tr>
    <c:forEach var="mr" items="${caseData.meterReadingsCurrent}">
      <tr><td><c:out value="${mr.readingDate}"/></td><td><c:out value="${mr.meterId}"/></td><td><c:out value="${mr.counterNo}"/></td>
        <td><c:choose><c:when test="${mr.changable}"><input type="text" name="meterReading[${mr.compactCaseMeterReadingId}]" value="<c:out value='${mr.meterReading}'/>" size="10"/></c:when>
          <c:otherwise><c:out value="${mr.meterReading}"/></c:otherwise></c:choose></td>
        <td><c:choose><c:when test="${mr.changable}"><select name="meterReading[${mr.compactCaseMeterReadingId}]type">
            <c:forEach var="t" items="E,A,S,B,M"><option value="${t}" <c:if test="${t == mr.readingType}">selected</c:if>>${t}</option></c:forEach>
          </select></c:when><c:otherwise><c:out value="${mr.readingType}"/></c:otherwise></c:choose></td>
        <td><c:out value="${mr.consumption}"/></td><td><c:if test="${!mr.beforeChange}">ändrad</c:if></td></tr>
    </c:forEach>
  </table>
  <c:if test="${not empty caseData.caseId}"><%@ include file="/WMS/jsp/wms/w1/timestamps.jspf" %></c:if>
  <p><input type="submit" value="${empty caseData.caseId ? 'Registrera' : 'Spara'}"/></p>
</form>
<c:if test="${not empty caseData.caseId}">
<p><a href="${kss}/focuscase?method=getIncorrectReadingCase&amp;caseTypeId=${caseData.caseTypeId}&amp;forwardTo=w1IncorrectReadingCase&amp;caseId=${caseData.caseId}">Ladda om</a>
  | <a href="${kss}/focuscase?method=getIncorrectReadingCase&amp;caseTypeId=339&amp;forwardTo=w1IncorrectReadingCase&amp;installationId=${caseData.installationId}&amp;customerId=${caseData.customerId}">Nytt ärende på anläggningen</a></p>
</c:if>
</body></html>
