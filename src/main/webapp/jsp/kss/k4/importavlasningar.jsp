<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- importavlasningar: import of a meter-reading file (fileName) of a format (fileType, the numbers
     ImportsAction.importMeterReadings switches on); the result (composite_import: its execution and
     importError with the rows not stored). --%>
<html><head><title>Import av avläsningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av mätarställningar</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importMeterReadings">
  Filformat <select name="fileType">
    <option value="">- välj -</option>
    <c:forEach var="t" items="10:Semko,11:Semko händelser,20:Sib2000,30:Senea,40:EPP1,50:EPP2,60:Elegans volymer,80:Talsvar,90:Fjärravläsning,100:Turtle,110:Posten S-kort,120:Senea typ 49,130:Fortum korrigering">
      <c:set var="v" value="${fn:substringBefore(t, ':')}"/>
      <option value="${v}" <c:if test="${fileType == v}">selected</c:if>><c:out value="${fn:substringAfter(t, ':')}"/></option>
    </c:forEach></select>
  Fil <input type="file" name="fileName">
  <button type="submit">Importera</button>
</form>
<p><a href="imports?method=dispatchToHistoryPage">Importhistorik</a></p>
<c:set var="ci" value="${composite_import}"/>
<c:if test="${not empty ci}">
<h2>Resultat</h2>
<p>Körning <c:out value="${ci.importExecution.importExecution.executionId}"/> (<c:out value="${ci.importExecution.importExecution.extrenalId}"/>):
   totalt <c:out value="${ci.importError.total}"/>, rätt <c:out value="${ci.importError.nrOfCorrect}"/>,
   fel <c:out value="${ci.importError.nrOfErrors}"/></p>
<c:if test="${not empty ci.importError.errors}">
<%-- saveImportMeterReading: the rows not stored, corrected (Ställning, Datum), forced (Tvinga) or ignored (Ignorera),
     saved again under the same run (executionId) --%>
<form method="post" action="imports">
  <input type="hidden" name="method" value="saveImportMeterReading">
  <input type="hidden" name="executionId" value="<c:out value='${ci.importExecution.importExecution.executionId}'/>">
  <input type="hidden" name="fileType" value="<c:out value='${empty fileType ? ci.fileTypeId : fileType}'/>">
  <input type="hidden" name="noOfImports" value="${fn:length(ci.importError.errors)}">
<table border="1"><tr><th>Anläggning</th><th>Datum</th><th>Ställning</th><th>Ställning LL</th><th>Fel</th><th>Tvinga</th><th>Ignorera</th></tr>
<c:forEach var="r" items="${ci.importError.errors}" varStatus="s">
  <tr><td><c:out value="${r.installationId}"/></td>
      <td><input name="readDt${s.index}" size="10" value="<c:out value='${r.readDt}'/>"></td>
      <td><input name="meterReading${s.index}" size="8" value="<c:out value='${r.meterReading}'/>"></td>
      <td><input name="meterReadingLL${s.index}" size="8" value="<c:out value='${r.meterReadingLL}'/>"></td>
      <td><c:out value="${r.errorMsg}"/></td>
      <td><input type="checkbox" name="doForce${s.index}" value="1"><input type="hidden" name="installationId${s.index}" value="<c:out value='${r.installationId}'/>">
        <input type="hidden" name="measurandId${s.index}" value="<c:out value='${r.measurandId}'/>"><input type="hidden" name="measurandIdLL${s.index}" value="<c:out value='${r.measurandIdLL}'/>">
        <input type="hidden" name="idMeterReason${s.index}" value="<c:out value='${r.idMeterReason}'/>"><input type="hidden" name="idReadingType${s.index}" value="<c:out value='${r.idReadingType}'/>">
        <input type="hidden" name="errorMsg${s.index}" value="<c:out value='${r.errorMsg}'/>"></td>
      <td><input type="checkbox" name="ignore${s.index}" value="1"></td></tr>
</c:forEach></table>
  <button type="submit">Spara avläsningar</button>
</form>
</c:if>
</c:if>
</body></html>
