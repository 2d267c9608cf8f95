<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- reqTimestampForTermination: the timestamps of a case type (reqTimestampForTerminationList) with the readings for which each is required. --%>
<html><head><title>Obligatoriska tidsstämplar vid avslut</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Obligatoriska tidsstämplar vid avslut</h1>
<c:set var="caseTypeId" value="${empty param.caseTypeId ? (empty reqTimestampForTerminationList ? '36' : reqTimestampForTerminationList[0].caseTypeId) : param.caseTypeId}"/>
<form method="get" action="${kss}/reqTimestampForTermination">
  <input type="hidden" name="method" value="viewReqTimestampForTermination">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${caseTypeId}'/>"> <button type="submit">Visa</button>
</form>
<form method="post" action="${kss}/reqTimestampForTermination">
  <input type="hidden" name="method" value="saveReqTimestampForTermination">
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>">
  <input type="hidden" name="listSize" value="${fn:length(reqTimestampForTerminationList)}">
  <table border="1">
    <tr><th>Tidsstämpel</th><th>Årsavläsning</th><th>Flyttavläsning</th><th>Leverantörsbyte</th><th>Kontrollavläsning</th></tr>
    <c:forEach var="r" items="${reqTimestampForTerminationList}" varStatus="s">
    <tr><td><c:out value="${r.timestampId}"/><input type="hidden" name="timestampId${s.index}" value="<c:out value='${r.timestampId}'/>"></td>
      <c:set var="flag" value="yearMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="moveMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="supplierchangeMeterReading"/><%@ include file="flag.jspf" %>
      <c:set var="flag" value="controlMeterReading"/><%@ include file="flag.jspf" %>
    </tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
</body></html>
