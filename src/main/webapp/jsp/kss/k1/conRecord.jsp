<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conCaseRecord (ConRecordAction newConRecord, addConRecordRow, getConRecord, recordCallBack, changeRowNumber,
     removeConRecordRow, updateConRecordRow, removeConRecord): an inspection protocol of a connection case (record) with its
     remark rows; the first added row creates the protocol; a remark code can be looked up; a row's note is saved with the
     protocol's title, inspection date and meter cabinet (updateConRecordRow: the row itself only where it has no remark number); a row moves up or down in the order (changeRowNumber) or is removed
     (removeConRecordRow), the protocol is removed (removeConRecord); these are links, so the forms of the page post only
     their own fields. changeRowNumber, updateConRecordRow and removeConRecord show no protocol afterwards: a link leads back. --%>
<html><head><title>Besiktningsprotokoll</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Besiktningsprotokoll <c:out value="${record.recordNr}"/> för ärende <c:out value="${record.caseId}"/></h1>
<c:if test="${empty record and empty exception}"><p>Protokoll <c:out value="${param.recordNr}"/>
  ${param.method == 'removeConRecord' ? 'är borttaget' : param.method == 'changeRowNumber' ? ': raden är flyttad' : 'är sparat'}.
  <c:if test="${param.method != 'removeConRecord'}"><a href="conRecord?method=getConRecord&amp;caseId=<c:out value='${param.caseId}'/>&amp;recordNr=<c:out value='${param.recordNr}'/>">Visa protokollet</a> |</c:if>
  <a href="conRecord?method=searchConRecordsForCase&amp;caseId=<c:out value='${param.caseId}'/>">Protokoll för ärendet</a></p></c:if>
<p><a href="conInspection?method=prepareConInspection&amp;caseId=${record.caseId}">Besiktning</a> |
   <a href="conRecord?method=searchConRecordsForCase&amp;caseId=${record.caseId}">Protokoll för ärendet</a>
   <c:if test="${not empty record.recordNr}">| <a href="caseDocument?method=createConnectionOrder&amp;orderType=besiktnings_protokoll&amp;caseId=${record.caseId}&amp;recordNr=${record.recordNr}">Skriv ut protokollet</a></c:if></p>
<p>Rubrik: <c:out value="${record.reportTitle}"/>, besiktningsdatum <c:out value="${record.inspectionDate}"/>, mätarskåp <c:out value="${record.meterDesc}"/></p>
<table>
  <tr><th>Rad</th><th>Anmärkningsnr</th><th>Kod</th><th>Anteckning</th><th>Ordning</th><th>Ändra anteckning</th></tr>
  <c:forEach var="r" items="${record.recordRowVec}">
  <c:set var="rowLink" value="caseId=${record.caseId}&recordNr=${record.recordNr}&recordrowNr=${r.recordrowNr}&remarknr=${r.remarknr}"/>
  <tr><td><c:out value="${r.recordrowNr}"/></td><td><c:out value="${r.remarknr}"/></td><td><c:out value="${r.remarkcode}"/></td><td><c:out value="${r.note}"/></td>
    <td><c:out value="${r.orderId}"/>
      <c:if test="${r.orderId > 1}"><a href="<c:out value='conRecord?method=changeRowNumber&${rowLink}&oldOrderId=${r.orderId}&orderId=${r.orderId - 1}'/>">Upp</a></c:if>
      <c:if test="${r.orderId < record.recordRowVec.size()}"><a href="<c:out value='conRecord?method=changeRowNumber&${rowLink}&oldOrderId=${r.orderId}&orderId=${r.orderId + 1}'/>">Ned</a></c:if>
      <a href="<c:out value='conRecord?method=removeConRecordRow&${rowLink}&orderId=${r.orderId}'/>">Ta bort</a></td>
    <td><form method="post" action="conRecord"><input type="hidden" name="method" value="updateConRecordRow">
      <c:forEach var="f" items="caseId,recordNr,reportTitle,inspectionDate,meterDesc"><input type="hidden" name="${f}" value="<c:out value='${record[f]}'/>"></c:forEach>
      <c:forEach var="f" items="recordrowNr,orderId,remarknr,remarkcode"><input type="hidden" name="${f}" value="<c:out value='${r[f]}'/>"></c:forEach>
      <input name="note" value="<c:out value='${r.note}'/>"> <button type="submit">Spara raden</button></form></td></tr>
  </c:forEach>
</table>
<form method="post" action="conRecord">
  <input type="hidden" name="method" value="addConRecordRow">
<%@ include file="conRecordFields.jspf" %>
  Anmärkningsnr <input name="remarknr" value=""> Kod <input name="remarkcode" value="">
  Anteckning <input name="note" value="">
  <button type="submit">Lägg till rad</button>
</form>
<form method="post" action="conRecord">
  <input type="hidden" name="method" value="recordCallBack">
  <input type="hidden" name="searchRemarkCode" value="1">
<%@ include file="conRecordFields.jspf" %>
  Anmärkningskod <input name="remarkcode" value=""> <button type="submit">Sök anmärkningskod</button>
</form>
<c:if test="${not empty record.recordNr}">
<p><a href="<c:out value='conRecord?method=removeConRecord&caseId=${record.caseId}&recordNr=${record.recordNr}'/>">Ta bort protokollet</a></p></c:if>
</body></html>
