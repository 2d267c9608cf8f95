<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importErrand (ImportsAction errandImport&importType=2|7|8, importErrorRepair, importMeterChange,
     importMissingReadingErrands): an Excel file (first sheet, header installationId and optionally caseDate, caseInfo)
     makes one case per row (197 felavhjälpning, 198 mätarbyte, 348 saknade avläsningar) with the chosen performer
     unit (and service, reason); importErrandCol lists each row's case or error. Services: the case types of work-order
     group 177 (meterChangeServiceList); reasons: caseReasonList (sql/k4/errand.sql). --%>
<html><head><title>Import av ärenden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av ärenden (${importTypeId == '7' ? 'mätarbyte' : (importTypeId == '8' ? 'saknade avläsningar' : 'felavhjälpning')})</h1>
<%@ include file="constraints.jspf" %>
<c:if test="${not empty validationErrors}"><ul id="validation" style="color:red">
  <c:forEach var="v" items="${validationErrors.errors}"><li><c:out value="${v.attributeName}"/>: <c:out value="${v.errorDescription}"/></li></c:forEach></ul></c:if>
<c:set var="errandMethod" value="${importTypeId == '7' ? 'importMeterChange' : (importTypeId == '8' ? 'importMissingReadingErrands' : 'importErrorRepair')}"/>
<c:if test="${not empty importTypeId}">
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
<c:if test="${not empty importErrandCol}">
<table border="1"><tr><th>Anläggning</th><th>Ärende</th><th>Fel</th></tr>
<c:forEach var="e" items="${importErrandCol}"><tr><td><c:out value="${e.installationId}"/></td><td><c:out value="${e.caseId}"/></td><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach>
</table>
</c:if>
</body></html>
