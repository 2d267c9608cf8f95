<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conInspection (ConInspectionAction prepareConInspection, saveConInspection): the inspection of a connection case
     (ccdata, cidata) and its number of protocols (nr_of_protocol); the first save creates it. --%>
<html><head><title>Besiktning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Besiktning <c:out value="${ccdata.caseId}"/></h1>
<form method="post" action="conInspection">
  <input type="hidden" name="method" value="prepareConInspection">
  Ärende <input name="caseId" value="<c:out value='${ccdata.caseId}'/>"> <button type="submit">Hämta</button>
  <a href="conInspection?method=sealWatch">Plombbevakning</a> | <a href="conInspection?method=protocolWatch">Protokollbevakning</a>
</form>
<c:if test="${not empty ccdata.caseId}">
<p><c:out value="${ccdata.caseName}"/> <c:out value="${ccdata.caseInfo}"/>. Anläggningsadress: <c:out value="${cidata.installationAddress}"/>.
  Antal protokoll: <c:out value="${nr_of_protocol}"/>
  (<a href="conRecord?method=searchConRecordsForCase&amp;caseId=${ccdata.caseId}">Protokoll</a> |
  <a href="conRecord?method=newConRecord&amp;caseId=${ccdata.caseId}">Nytt protokoll</a>)</p>
<form method="post" action="conInspection">
  <input type="hidden" name="method" value="saveConInspection">
  <input type="hidden" name="caseId" value="<c:out value='${ccdata.caseId}'/>">
  <table>
    <tr><td>Besiktade</td><td><input name="inspected" value="<c:out value='${cidata.inspected}'/>"></td>
        <td>Ej besiktade</td><td><input name="unInspected" value="<c:out value='${cidata.unInspected}'/>"></td>
        <td>Ej godkända</td><td><input name="unApproved" value="<c:out value='${cidata.unApproved}'/>"></td></tr>
    <tr><td>Satta mätare</td><td><input name="placedMeter" value="<c:out value='${cidata.placedMeter}'/>"></td>
        <td>Plomberade mätare</td><td><input name="sealedMeter" value="<c:out value='${cidata.sealedMeter}'/>"></td>
        <td>Hämtade mätare</td><td><input name="collectedMeter" value="<c:out value='${cidata.collectedMeter}'/>"></td></tr>
    <tr><td>Säkerhetskontroll</td><td><input name="securityControl" value="<c:out value='${cidata.securityControl}'/>"></td>
        <td>Reserverat mätarjobb</td><td><input name="reservedMeterJob" value="<c:out value='${cidata.reservedMeterJob}'/>"></td>
        <td>Besiktad servis</td><td><input name="inspectedServis" value="<c:out value='${cidata.inspectedServis}'/>"></td></tr>
    <tr><td>Efterbesiktning</td><td><input name="postInspection" value="<c:out value='${cidata.postInspection}'/>"></td>
        <td>Besiktningsansvarig</td><td><input name="inspectionResp" value="<c:out value='${cidata.inspectionResp}'/>"></td>
        <td>Besiktningsdatum</td><td><input name="inspectionDate" value="<c:out value='${cidata.inspectionDate}'/>"></td></tr>
    <tr><td>Påminnelse</td><td><input name="reminder" value="<c:out value='${cidata.reminder}'/>"></td>
        <td>Åter senast</td><td><input name="lastDeliveryDate" value="<c:out value='${cidata.lastDeliveryDate}'/>"></td>
        <td>Protokoll inkommit</td><td><input name="recordDelivered" value="<c:out value='${cidata.recordDelivered}'/>"></td></tr>
    <tr><td>Plombbryt</td><td><input name="sealBreak" value="<c:out value='${cidata.sealBreak}'/>"></td>
        <td>Plombbevakning</td><td><input name="sealWatch" value="<c:out value='${cidata.sealWatch}'/>"></td><td></td><td></td></tr>
    <tr><td>Anteckning</td><td colspan="5"><textarea name="note" rows="3" cols="60"><c:out value="${cidata.note}"/></textarea></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
</c:if>
</body></html>
