<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_result_unreasonable (AmrReadingAction searchCallback, saveUnreasonableMeterReading, destroyUnreasonableMeterReading):
     the new unreasonable AMR readings (cases 131 registered by CBUS/AMR) found by reading date or installation, kept in the
     session (amrReadingSearchResultUnreasonable), with the AMR support cases of the same criteria; per reading: save a
     corrected reading (which ends the case) or void the case. --%>
<html><head><title>Orimliga AMR-avläsningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="crit" value="${sessionScope.amrReadingSearchCriteria}"/>
<h1>Orimliga AMR-avläsningar</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="amrReading">
  <input type="hidden" name="method" value="searchCallback">
  Registrerad från <input name="caseDateFrom" size="10" value=""> till <input name="caseDateTo" size="10" value="">
  Anläggning <input name="IInstallationId" size="10" value="<c:out value='${crit.IInstallationId}'/>">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Ärende</th><th>Anläggning</th><th>Registrerad</th><th>Räkneverk</th><th>Inläst ställning</th><th>Ny ställning</th><th></th></tr>
  <c:forEach var="r" items="${sessionScope.amrReadingSearchResultUnreasonable}">
  <c:set var="mr" value="${r.caseMeterReadingBeanData}"/>
  <tr><td><a href="unreasonableReading?method=loadUnreasonableCase&amp;newSession=true&amp;caseId=${r.caseBeanData.caseId}"><c:out value="${r.caseBeanData.caseId}"/></a></td>
    <td><c:out value="${r.caseBeanData.IInstallationId} ${r.caseBeanData.INetwork}"/></td><td><c:out value="${r.caseBeanData.startDate}"/></td>
    <td><c:out value="${mr.counterNo} ${mr.counterCode}"/></td><td><c:out value="${mr.meterReading}"/></td>
    <td><form method="post" action="amrReading">
      <input type="hidden" name="method" value="saveUnreasonableMeterReading">
      <input type="hidden" name="caseId" value="<c:out value='${r.caseBeanData.caseId}'/>">
      <input type="hidden" name="installationId" value="<c:out value='${r.caseBeanData.IInstallationId}'/>">
      <input type="hidden" name="network" value="<c:out value='${r.caseBeanData.INetwork}'/>">
      <input type="hidden" name="counterNo" value="<c:out value='${mr.counterNo}'/>">
      <input type="hidden" name="counterCode" value="<c:out value='${mr.counterCode}'/>">
      <input type="hidden" name="readingType" value="<c:out value='${mr.readingType}'/>">
      <input type="hidden" name="numberOfLaps" value="<c:out value='${mr.numberOfLaps}'/>">
      datum <input name="caseDate" size="10" value="<c:out value='${r.caseBeanData.startDate}'/>">
      ställning <input name="meterReading" size="8" value="<c:out value='${mr.meterReading}'/>">
      <button type="submit">Spara</button></form></td>
    <td><form method="post" action="amrReading"><input type="hidden" name="method" value="destroyUnreasonableMeterReading">
      <input type="hidden" name="caseId" value="<c:out value='${r.caseBeanData.caseId}'/>"><button type="submit">Makulera</button></form></td></tr>
  </c:forEach>
</table>
<p><a href="amrReading?method=showStatistic">Statistik</a></p>
<h2>Supportärenden</h2>
<table border="1"><tr><th>Support</th><th>Registrerat</th></tr>
  <c:forEach var="s" items="${sessionScope.amrReadingSearchResultSupport}">
  <tr><td><c:out value="${s.supportId}"/></td><td><c:out value="${s.regDate}"/></td></tr>
  </c:forEach>
</table>
</body></html>
