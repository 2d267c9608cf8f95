<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchRemarkCode (ConRecordAction recordCallBack with searchRemarkCode): the remark codes found (remarkCodeList); one
     is added to the protocol (record) as a row. --%>
<html><head><title>Anmärkningskoder</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Anmärkningskoder för protokoll <c:out value="${record.recordNr}"/>, ärende <c:out value="${record.caseId}"/></h1>
<table>
  <tr><th>Nr</th><th>Kod</th><th>Anmärkning</th><th></th></tr>
  <c:forEach var="r" items="${remarkCodeList}">
  <tr><td><c:out value="${r.remarknr}"/></td><td><c:out value="${r.remarkcode}"/></td><td><c:out value="${r.remark}"/></td>
    <td><form method="post" action="conRecord">
      <input type="hidden" name="method" value="addConRecordRow">
<%@ include file="conRecordFields.jspf" %>
      <input type="hidden" name="remarknr" value="<c:out value='${r.remarknr}'/>">
      <input type="hidden" name="remarkcode" value="<c:out value='${r.remarkcode}'/>">
      <input type="hidden" name="note" value="<c:out value='${r.remark}'/>">
      <button type="submit">Lägg till</button></form></td></tr>
  </c:forEach>
</table>
<c:if test="${empty remarkCodeList}"><p>Inga anmärkningskoder.</p></c:if>
<p><a href="conRecord?method=searchConRecordsForCase&amp;caseId=${record.caseId}">Protokoll för ärendet</a></p>
</body></html>
