<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conCaseRecord (ConRecordAction newConRecord, addConRecordRow, getConRecord, recordCallBack): an inspection protocol of a
     connection case (record) with its remark rows; the first added row creates the protocol; a remark code can be looked up;
     a row moves up or down in the order (changeProtocolRowNr) or is removed (removeRecordRow), the protocol is removed
     (removeConRecord); these are links, so the forms of the page post only their own fields. --%>
<html><head><title>Besiktningsprotokoll</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Besiktningsprotokoll <c:out value="${record.recordNr}"/> för ärende <c:out value="${record.caseId}"/></h1>
<p><a href="conInspection?method=prepareConInspection&amp;caseId=${record.caseId}">Besiktning</a> |
   <a href="conRecord?method=searchConRecordsForCase&amp;caseId=${record.caseId}">Protokoll för ärendet</a>
   <c:if test="${not empty record.recordNr}">| <a href="caseDocument?method=createConnectionOrder&amp;orderType=besiktnings_protokoll&amp;caseId=${record.caseId}&amp;recordNr=${record.recordNr}">Skriv ut protokollet</a></c:if></p>
<p>Rubrik: <c:out value="${record.reportTitle}"/>, besiktningsdatum <c:out value="${record.inspectionDate}"/>, mätarskåp <c:out value="${record.meterDesc}"/></p>
<table>
  <tr><th>Rad</th><th>Anmärkningsnr</th><th>Kod</th><th>Anteckning</th><th>Ordning</th></tr>
  <c:forEach var="r" items="${record.recordRowVec}">
  <c:set var="rowLink" value="conRecord?method=recordCallBack&caseId=${record.caseId}&recordNr=${record.recordNr}&recordrowNr=${r.recordrowNr}&remarknr=${r.remarknr}"/>
  <tr><td><c:out value="${r.recordrowNr}"/></td><td><c:out value="${r.remarknr}"/></td><td><c:out value="${r.remarkcode}"/></td><td><c:out value="${r.note}"/></td>
    <td><c:out value="${r.orderId}"/>
      <c:if test="${r.orderId > 1}"><a href="<c:out value='${rowLink}&changeProtocolRowNr=1&vecSize=${record.recordRowVec.size()}&oldOrderId=${r.orderId}&orderId=${r.orderId - 1}'/>">Upp</a></c:if>
      <c:if test="${r.orderId < record.recordRowVec.size()}"><a href="<c:out value='${rowLink}&changeProtocolRowNr=1&vecSize=${record.recordRowVec.size()}&oldOrderId=${r.orderId}&orderId=${r.orderId + 1}'/>">Ned</a></c:if>
      <a href="<c:out value='${rowLink}&orderId=${r.orderId}&removeRecordRow=1'/>">Ta bort</a></td></tr>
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
<c:if test="${not empty record.recordNr}"><p><a href="<c:out value='conRecord?method=recordCallBack&caseId=${record.caseId}&recordNr=${record.recordNr}&removeConRecord=1'/>">Ta bort protokollet</a></p></c:if>
</body></html>
