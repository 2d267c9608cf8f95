<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- requiredTimestamp: the timestamps of a case type (requiredTimestampList) with the readings for which each is required. --%>
<html><head><title>Obligatoriska tidsstämplar</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Obligatoriska tidsstämplar</h1>
<c:set var="caseTypeId" value="${empty param.caseTypeId ? (empty requiredTimestampList ? '36' : requiredTimestampList[0].caseTypeId) : param.caseTypeId}"/>
<form method="get" action="${kss}/requiredTimestamp">
  <input type="hidden" name="method" value="viewRequiredTimestamp">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${caseTypeId}'/>"> <button type="submit">Visa</button>
</form>
<form method="post" action="${kss}/requiredTimestamp">
  <input type="hidden" name="method" value="saveRequiredTimestamp">
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>">
  <input type="hidden" name="listSize" value="${fn:length(requiredTimestampList)}">
  <table border="1">
    <tr><th>Tidsstämpel</th><th>Årsavläsning</th><th>Flyttavläsning</th><th>Leverantörsbyte</th><th>Kontrollavläsning</th><th>Självavläsning ja</th><th>Självavläsning nej</th></tr>
    <c:forEach var="r" items="${requiredTimestampList}" varStatus="s">
    <tr><td><c:out value="${r.timestampId}"/><input type="hidden" name="timestampId${s.index}" value="<c:out value='${r.timestampId}'/>"></td>
      <c:set var="flag" value="yearMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="moveMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="supplierchangeMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="controlMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="selfMeterReadingYes"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="selfMeterReadingNo"/><%@ include file="flag.jspf" %>
    </tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
</body></html>
