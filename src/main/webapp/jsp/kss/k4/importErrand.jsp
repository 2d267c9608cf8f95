<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importErrand (ImportsAction errandImport&importType=2|7|8, importErrorRepair, importMeterChange,
     importMissingReadingErrands): an Excel file (first sheet, header installationId and optionally caseDate, caseInfo)
     makes one case per row (197 felavhjälpning, 198 mätarbyte, 348 saknade avläsningar) with the chosen performer
     unit (and service, reason); importErrandCol lists each row's case or error. Services: the case types of work-order
     group 177 (meterChangeServiceList); reasons: caseReasonList (sql/k4/errand.sql). --%>
<html><head><title>Import av ärenden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="titles" value="${{'1':'leverantörsbyten','2':'felavhjälpning','3':'tjänsteaktivering','4':'tjänsteavaktivering','5':'undantagna anläggningar','7':'mätarbyte','8':'saknade avläsningar','9':'massskapande av arbetsorder','10':'massimport av arbetsorder','11':'mätarbyte fjärrvärme'}}"/>
<h1>Import av ärenden (${empty titles[importTypeId] ? 'felavhjälpning' : titles[importTypeId]})</h1>
<%@ include file="constraints.jspf" %>
<c:if test="${not empty validationErrors}"><ul id="validation" style="color:red">
  <c:forEach var="v" items="${validationErrors.errors}"><li><c:out value="${v.attributeName}"/>: <c:out value="${v.errorDescription}"/></li></c:forEach></ul></c:if>
<c:set var="errandMethod" value="${importTypeId == '7' ? 'importMeterChange' : (importTypeId == '8' ? 'importMissingReadingErrands' : 'importErrorRepair')}"/>
<c:if test="${importTypeId == '2' or importTypeId == '7' or importTypeId == '8'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="${errandMethod}">
  <c:if test="${importTypeId != '8'}">Utförarenhet <input type="text" name="performerUnitId" value="<c:out value='${performerUnitId}'/>"></c:if>
  <c:if test="${importTypeId == '7'}">Tjänst <select name="serviceId"><option value=""></option>
    <c:forEach var="o" items="${meterChangeServiceList}"><option value="<c:out value='${o.id}'/>"><c:out value="${o.name}"/></option></c:forEach></select></c:if>
  <c:if test="${importTypeId == '7' or importTypeId == '8'}">Orsak <select name="caseReasonId"><option value=""></option>
    <c:forEach var="o" items="${caseReasonList}"><option value="<c:out value='${o.id}'/>"><c:out value="${o.name}"/></option></c:forEach></select></c:if>
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
</c:if>
<%-- the other import types (errandImport&importType=..): 1 supplier changes, 3/4 service activation/deactivation,
     5 excluded installations, 9 mass creation and 10 mass import of work orders, 11 district-heating meter changes --%>
<c:if test="${importTypeId == '1'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importSupplierChange">
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:if test="${not empty outputVO}"><p>Totalt <c:out value="${outputVO.totalNumber}"/>, fel <c:out value="${outputVO.errorNumber}"/></p>
<table border="1"><tr><th>Fel</th></tr><c:forEach var="e" items="${outputVO.errorList}"><tr><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach></table></c:if>
</c:if>
<c:if test="${importTypeId == '3' or importTypeId == '4'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="${importTypeId == '3' ? 'importServiceActivation' : 'importServiceDeactivation'}">
  Utförarenhet <input name="performerUnitId" value="<c:out value='${performerUnitId}'/>">
  Ärendedatum <input name="caseDate" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseDate}'/>">
  <c:if test="${importTypeId == '3'}">Kund <input name="customerId" value="<c:out value='${customerId}'/>">
    Faktureras från <input name="invoiceStartDate" size="10" value="<c:out value='${invoiceStartDate}'/>"> till <input name="invoiceEndDate" size="10" value="<c:out value='${invoiceEndDate}'/>">
    Avgift <input name="invoiceFee" size="6" value="<c:out value='${invoiceFee}'/>"> Intervall <input name="invoiceInterval" size="4" value="<c:out value='${invoiceInterval}'/>"></c:if>
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:if test="${not empty importResult}"><p>Importerade <c:out value="${importResult.successfulyImported}"/>, arbetsorder skickade <c:out value="${importResult.workordersSent}"/></p>
<table border="1"><tr><th>Anläggning</th><th>Fel</th></tr><c:forEach var="e" items="${importResult.errors}"><tr><td><c:out value="${e.key}"/></td><td><c:out value="${e.value}"/></td></tr></c:forEach></table></c:if>
</c:if>
<c:if test="${importTypeId == '5'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importExcludedInstallations">
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:if test="${not empty importedInstallations}"><p>Importerade <c:out value="${importedInstallations}"/>, fel <c:out value="${failedInstallations}"/></p>
<table border="1"><tr><th>Anläggning</th><th>Fel</th></tr><c:forEach var="e" items="${failedInstallationsList}"><tr><td><c:out value="${e.installationId}"/></td><td><c:out value="${e.exclusionReason}"/></td></tr></c:forEach></table></c:if>
</c:if>
<c:if test="${importTypeId == '9'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importsMassCreationWO">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${caseTypeId}'/>"> Orsak <input name="caseReason" value="<c:out value='${caseReason}'/>">
  Arbetsordertyp <input name="workorder" value="<c:out value='${workorder}'/>"> Utförarenhet <input name="performerUnitId" value="<c:out value='${performerUnitId}'/>">
  Ärendedatum <input name="caseDate" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseDate}'/>"><br>
  Beskrivning <input name="description" value="<c:out value='${description}'/>"> Kommentar <input name="comments" value="<c:out value='${comments}'/>">
  Projektnamn <input name="projectName" value="<c:out value='${projectName}'/>"> Projektnr <input name="projectNumber" value="<c:out value='${projectNumber}'/>">
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
</c:if>
<c:if test="${importTypeId == '10'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importsMassImportWO">
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
</c:if>
<c:if test="${(importTypeId == '9' or importTypeId == '10') and not empty output}">
<p>Totalt <c:out value="${output.totalNumber}"/>, fel <c:out value="${output.errorNumber}"/>
   <a href="imports?method=${importTypeId == '9' ? 'exportMassCreationWO' : 'exportMassImportWO'}">Excel-lista</a></p>
<c:if test="${importTypeId == '9'}"><table border="1"><tr><th>Anläggning</th><th>Resultat</th></tr>
<c:forEach var="e" items="${output.resultList}"><tr><td><c:out value="${e.key}"/></td><td><c:out value="${e.value}"/></td></tr></c:forEach></table></c:if>
<c:if test="${importTypeId == '10'}"><table border="1"><tr><th>Anläggning</th><th>Ärendetyp</th><th>Ärende</th><th>Arbetsorder (tjänst=order)</th><th>Fel</th></tr>
<c:forEach var="e" items="${output.inputs}"><tr><td><c:out value="${e.installationId}"/></td><td><c:out value="${e.caseTypeId}"/></td>
  <td><c:if test="${not e.error}"><c:out value="${e.caseId}"/></c:if></td><td><c:out value="${e.workoders}"/></td><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach></table></c:if>
</c:if>
<c:if test="${importTypeId == '11'}">
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importMeterChangeDistrictHeating">
  Utförarenhet <select name="performerUnitId"><option value=""></option>
    <c:forEach var="o" items="${performerUnitList}"><option value="<c:out value='${o.performerUnitId}'/>"><c:out value="${o.name}"/></option></c:forEach></select>
  Tjänst <select name="serviceId"><option value=""></option>
    <c:forEach var="o" items="${meterChangeServiceList}"><option value="<c:out value='${o.id}'/>"><c:out value="${o.name}"/></option></c:forEach></select>
  Orsak <select name="caseReasonId"><option value=""></option>
    <c:forEach var="o" items="${caseReasonList}"><option value="<c:out value='${o.id}'/>"><c:out value="${o.name}"/></option></c:forEach></select>
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
</c:if>
<c:if test="${not empty importErrandCol}">
<table border="1"><tr><th>Anläggning</th><th>Ärende</th><th>Fel</th></tr>
<c:forEach var="e" items="${importErrandCol}"><tr><td><c:out value="${e.installationId}"/></td><td><c:out value="${e.caseId}"/></td><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach>
</table>
</c:if>
</body></html>
