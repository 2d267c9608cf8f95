<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- planRollOutStatistics (WorkorderStatisticsReportAction): getDefaultStatistics makes the follow-up
     statistics of an AMM area's batch (resultData, kept in the session); viewRollOutStatistics shows a
     list of it (categoryList). The day/week, monthly and quality reports (viewPage dayWeek, month, quality) show their
     report (resultData.workorderReport) and lead to its Excel. --%>
<html><head><title>Arbetsorderstatistik</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Arbetsorderstatistik</h1>
<p><a href="planRollOut?method=newRollOutStatistics">Ny statistik</a></p>
<form method="post" action="workorderStatisticsReport">
  <input type="hidden" name="method" value="getDefaultStatistics"/>
  <table>
    <tr><td>AMM-område (id)</td><td><input type="text" name="caseAmmInfoId" value="<c:out value='${resultData.caseAmmInfoId}'/>"/></td></tr>
    <tr><td>Uppföljningstyp</td><td><select name="serviceTypeId"><option value="1">Utrullning</option><option value="2">Drift</option></select></td></tr>
    <tr><td>Arbetsordertyp</td><td><input type="text" name="workorderType" value="<c:out value='${resultData.workorderType}'/>"/></td></tr>
    <tr><td>Ärendetyp</td><td><input type="text" name="caseType" value="<c:out value='${resultData.caseType}'/>"/></td></tr>
    <tr><td>Period från (ÅÅÅÅ-MM-DD)</td><td><input type="text" name="periodFrom" value=""/></td></tr>
    <tr><td>Period till</td><td><input type="text" name="periodTo" value=""/></td></tr>
  </table>
  <input type="submit" value="Sök statistik"/>
</form>
<h2>Importera statistikfil</h2>
<form method="post" action="workorderStatisticsReport?method=importStatisticsFile" enctype="multipart/form-data">
  XML-fil (StatisticReportBook): <input type="file" name="fileName"/> <input type="submit" value="Importera"/>
</form>
<h2>Dag- och veckorapport</h2>
<form method="post" action="workorderStatisticsReport">
  <input type="hidden" name="method" value="getDayWeekStatistics"/><input type="hidden" name="viewPage" value="dayWeek"/>
  AMM-område (id) <input type="text" name="caseAmmInfoId" value=""/>
  Datum (ÅÅÅÅ-MM-DD) <input type="text" name="selectedDate" value=""/> eller vecka <input type="text" name="week" value="" size="3"/>
  Annat system <input type="text" name="systemId" value=""/>
  <input type="submit" value="Visa"/>
</form>
<h2>Månadsrapport</h2>
<form method="post" action="workorderStatisticsReport">
  <input type="hidden" name="method" value="getMonthlyStatistics"/><input type="hidden" name="viewPage" value="month"/>
  AMM-område (id) <input type="text" name="caseAmmInfoId" value=""/>
  Månad <select name="months" multiple="multiple" size="3"><%@ include file="months.jspf" %></select>
  Annat system <input type="text" name="systemId" value=""/>
  <input type="submit" value="Visa"/>
</form>
<h2>Kvalitetsrapport</h2>
<form method="post" action="workorderStatisticsReport">
  <input type="hidden" name="method" value="getQualityReportStatistics"/><input type="hidden" name="viewPage" value="quality"/>
  AMM-område (id) <input type="text" name="caseAmmInfoId" value=""/>
  Månad <select name="month"><option value="">-- välj --</option><%@ include file="months.jspf" %></select>
  Arbetsordertyp <select name="serviceTypeId"><option value="">-- välj --</option><option value="1">Utrullning</option><option value="2">Drift</option></select>
  <input type="submit" value="Visa"/>
</form>
<c:if test="${not empty resultData.workorderReport.allRowKeys && empty exception}">
  <c:set var="report" value="${resultData.workorderReport}"/>
  <c:set var="rt" value="${viewPage == 'quality' ? '4' : '2'}"/>
  <h2>Rapport för <c:out value="${resultData.ammArea}"/>
    <c:if test="${viewPage == 'dayWeek'}">vecka <c:out value="${resultData.week}"/></c:if></h2>
  <%@ include file="statisticsTable.jspf" %>
  <form method="post" action="workorderStatisticsReport">
    <input type="hidden" name="caseAmmInfoId" value="<c:out value='${resultData.caseAmmInfoId}'/>"/>
    <input type="hidden" name="systemId" value="<c:out value='${resultData.systemId}'/>"/>
    <c:choose>
      <c:when test="${viewPage == 'dayWeek'}">
        <input type="hidden" name="method" value="createDayWeekStatisticsExcel"/>
        <input type="hidden" name="week" value="<c:out value='${resultData.week}'/>"/>
        Excel för datum <input type="text" name="selectedDate" value="<c:out value='${resultData.selectedDate}'/>"/>
        <select name="dayOrWeek"><option value="day">dagen</option><option value="week">veckan</option></select>
      </c:when>
      <c:when test="${viewPage == 'month'}">
        <input type="hidden" name="method" value="createMonthlyStatisticsExcel"/>
        <c:forEach var="m" items="${resultData.months}"><input type="hidden" name="months" value="<c:out value='${m}'/>"/></c:forEach>
      </c:when>
      <c:otherwise>
        <input type="hidden" name="method" value="createQualityStatisticsExcel"/>
        <input type="hidden" name="month" value="<c:out value='${resultData.month}'/>"/>
        <input type="hidden" name="serviceTypeId" value="<c:out value='${resultData.serviceTypeId}'/>"/>
      </c:otherwise>
    </c:choose>
    <input type="submit" value="Excel"/>
  </form>
</c:if>
<c:if test="${not empty resultData && empty resultData.workorderReport.allRowKeys && empty exception}">
  <h2>Statistik för AMM-område <c:out value="${resultData.caseAmmInfoId}"/> (batch <c:out value="${resultData.caseId}"/>)</h2>
  <p>Väntar på svar: <span id="awaiting">${fn:length(resultData.awaitingResponse)}</span>,
     redan rapporterade: <span id="reported">${fn:length(resultData.alreadyReported)}</span></p>
  <form method="post" action="workorderStatisticsReport">
    <input type="hidden" name="method" value="viewRollOutStatistics"/>
    <input type="hidden" name="ammArea" value="<c:out value='${resultData.caseAmmInfoId}'/>"/>
    <input type="hidden" name="periodFrom" value="<c:out value='${resultData.periodFrom}'/>"/>
    <input type="hidden" name="periodTo" value="<c:out value='${resultData.periodTo}'/>"/>
    Visa lista: <select name="categoryType">
      <option value="">-- välj --</option>
      <option value="awaiting">Väntar på svar</option>
      <option value="alreadyReported">Redan rapporterade</option>
      <option value="total">Totalt</option>
      <option value="categoryTotal">Alla kategorier</option>
      <c:forEach var="cat" items="${resultData.categoryMap}"><option value="<c:out value='${cat.key}'/>"><c:out value="${cat.key}"/></option></c:forEach>
    </select>
    <input type="submit" value="Visa"/>
  </form>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="viewRollOutStatistics"/>
    <input type="hidden" name="ammArea" value="<c:out value='${resultData.caseAmmInfoId}'/>"/>
    <input type="hidden" name="periodFrom" value="<c:out value='${resultData.periodFrom}'/>"/>
    <input type="hidden" name="periodTo" value="<c:out value='${resultData.periodTo}'/>"/>
    Utrullning: <select name="categoryType">
      <option value="">-- välj --</option>
      <option value="awaiting">Väntar på svar</option>
      <option value="alreadyReported">Redan rapporterade</option>
      <option value="total">Totalt</option>
    </select>
    <input type="submit" value="Visa"/>
  </form>
  <p>Excel: <a href="planRollOut?method=createRollOutStatisticsExcelReport&amp;reportType=statistik&amp;reportSubType=awaiting">väntar på svar</a>,
     <a href="planRollOut?method=createRollOutStatisticsExcelReport&amp;reportType=statistik&amp;reportSubType=alreadyReported">redan rapporterade</a>,
     <a href="planRollOut?method=createRollOutStatisticsExcelReport&amp;reportType=statistik&amp;reportSubType=total">totalt</a></p>
  <h3>Material</h3>
  <table border="1">
    <tr><th>Material</th><th>Antal</th><th>Arbetsordrar</th></tr>
    <c:forEach var="m" items="${resultData.caseMaterialMap}">
      <tr><td><c:out value="${m.key}"/></td><td><c:out value="${m.value.noOfMaterialCode}"/></td><td>${fn:length(m.value.workOrderList)}</td></tr>
    </c:forEach>
  </table>
  <form method="post" action="planRollOut">
    <input type="hidden" name="method" value="viewRollOutMaterialStatistics"/>
    Material: <select name="categoryType">
      <option value="">-- välj --</option>
      <option value="totalt">Totalt</option>
      <c:forEach var="m" items="${resultData.caseMaterialMap}"><option value="<c:out value='${m.key}'/>"><c:out value="${m.key}"/></option></c:forEach>
    </select>
    <input type="submit" value="Visa"/>
  </form>
</c:if>
<c:if test="${not empty categoryList}">
  <table border="1">
    <tr><th>Ärende</th><th>Anläggning</th><th>Nät</th><th>Utrullningsstatus</th><th>Ärendestatus</th><th>Datum</th>
        <th>Kund</th><th>Adress</th><th>Mätare</th><th>Arbetsorder</th><th>AO-status</th><th>AO-typ</th><th>Tidsläge</th><th>Tidslägesdatum</th></tr>
    <c:forEach var="r" items="${categoryList}">
      <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td>
          <td><c:out value="${r.rollOutStatus}"/></td><td><c:out value="${r.caseStatus}"/></td><td><c:out value="${r.caseDate}"/></td>
          <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.street} ${r.streetNo}"/></td><td><c:out value="${r.meterNo}"/></td>
          <td><c:out value="${r.workOrderId}"/></td><td><c:out value="${r.workOrderStatusId}"/></td><td><c:out value="${r.workOrderType}"/></td>
          <td><c:out value="${r.timestampId}"/></td><td><c:out value="${r.timestampDate}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
</body></html>
