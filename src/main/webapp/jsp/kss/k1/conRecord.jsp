<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conCaseRecord (ConRecordAction newConRecord, addConRecordRow, getConRecord): an inspection protocol of a connection case
     (record) with its remark rows; the first added row creates the protocol; a remark code can be looked up. --%>
<html><head><title>Besiktningsprotokoll</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Besiktningsprotokoll <c:out value="${record.recordNr}"/> för ärende <c:out value="${record.caseId}"/></h1>
<p><a href="conInspection?method=prepareConInspection&amp;caseId=${record.caseId}">Besiktning</a> |
   <a href="conRecord?method=searchConRecordsForCase&amp;caseId=${record.caseId}">Protokoll för ärendet</a></p>
<p>Rubrik: <c:out value="${record.reportTitle}"/>, besiktningsdatum <c:out value="${record.inspectionDate}"/>, mätarskåp <c:out value="${record.meterDesc}"/></p>
<table>
  <tr><th>Rad</th><th>Anmärkningsnr</th><th>Kod</th><th>Anteckning</th></tr>
  <c:forEach var="r" items="${record.recordRowVec}">
  <tr><td><c:out value="${r.recordrowNr}"/></td><td><c:out value="${r.remarknr}"/></td><td><c:out value="${r.remarkcode}"/></td><td><c:out value="${r.note}"/></td></tr>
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
</body></html>
