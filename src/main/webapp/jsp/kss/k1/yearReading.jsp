<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- year_reading_case (YearReadingAction yearReadingCaseCallback): a yearly reading case (type 36) by number (quickSearch,
     tmpCaseId) in composite, with the imported readings of a main case (its case id is its parent's); saveCase stores the
     posted readings of its rows (readingListSize, caseId0.., meterReading0.., readDt0..) and shows the case again. --%>
<html><head><title>Årsavläsningsärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cd" value="${composite.caseData}"/>
<h1>Årsavläsningsärende <c:out value="${cd.caseId}"/></h1>
<form method="post" action="yearReading">
  <input type="hidden" name="method" value="yearReadingCaseCallback"><input type="hidden" name="quickSearch" value="1">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  Ärendenr <input name="tmpCaseId" size="10"> <button type="submit">Hämta ärende</button>
</form>
<c:if test="${not empty cd.caseId}">
<p>Anläggning <c:out value="${cd.IInstallationId}"/> <c:out value="${cd.INetwork}"/>, status <c:out value="${cd.statusName}"/>,
  huvudärende <c:out value="${cd.parentCaseId}"/>, ärendedatum <c:out value="${cd.caseDate}"/>. <c:out value="${cd.caseInfo}"/></p>
<form method="post" action="yearReading">
  <input type="hidden" name="method" value="yearReadingCaseCallback"><input type="hidden" name="saveCase" value="1">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="readingListSize" value="${empty composite.meterReadings ? '' : composite.meterReadings.size()}">
  <table border="1">
    <tr><th>Ärende</th><th>Anläggning</th><th>Mätare</th><th>Mätpunkt</th><th>Datum</th><th>Ställning</th><th>Fel</th></tr>
    <c:forEach var="r" items="${composite.meterReadings}" varStatus="s"><c:set var="i" value="${s.index}"/>
    <tr><td><c:out value="${r.caseId}"/><input type="hidden" name="caseId${i}" value="<c:out value='${r.caseId}'/>">
        <input type="hidden" name="statusId${i}" value="<c:out value='${r.statusId}'/>"></td>
      <td><c:out value="${r.installationId}"/><input type="hidden" name="installationId${i}" value="<c:out value='${r.installationId}'/>"></td>
      <td><c:out value="${r.meterNo}"/></td>
      <td><c:out value="${r.measurandId}"/><input type="hidden" name="measurandId${i}" value="<c:out value='${r.measurandId}'/>"></td>
      <td><input name="readDt${i}" value="<c:out value='${r.readDt}'/>" size="10"></td>
      <td><input name="meterReading${i}" value="<c:out value='${r.meterReading}'/>" size="8"></td>
      <td><c:out value="${r.errorMsg}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
</c:if>
</body></html>
