<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- exportInterruptionCompensation (CaseInterruptionAction exportInterruption, exportCaseInterruption): the cases of an
     interruption number (parentCaseId) as file type 1 (to CAB: each case not yet exported (341) is sent as a one-time
     product; text files of the exported, not exported and warned cases, fetched with getFile&fileLink=..) or 4 (the
     address file as Excel). --%>
<html><head><title>Export av avbrottsersättning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Export av avbrottsersättning</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="caseInterruption">
  <input type="hidden" name="method" value="exportCaseInterruption">
  Avbrottsnr <input type="text" name="parentCaseId" value="<c:out value='${compositeCaseInterruption.caseBeanData.parentCaseId}'/>">
  Filtyp <select name="fileType"><option value=""></option><option value="1">Export till CAB</option><option value="4">Adressfil (Excel)</option></select>
  <button type="submit">Exportera</button>
</form>
<c:if test="${closeWindow == 'true'}"><p>Det finns inga ärenden att exportera.</p></c:if>
<c:if test="${not empty errorVO}">
<p id="result">Totalt <c:out value="${empty errorVO.totalCounter ? 0 : errorVO.totalCounter}"/>, exporterade <c:out value="${empty errorVO.successCounter ? 0 : errorVO.successCounter}"/>, ej exporterade <c:out value="${empty errorVO.errorCounter ? 0 : errorVO.errorCounter}"/>.</p>
<c:set var="cc" value="${compositeCaseInterruption}"/>
<c:forTokens var="link" items="${cc.successFileLink},${cc.errorFileLink},${cc.warningFileLink}" delims=",">
  <c:if test="${not empty link}"><c:url var="u" value="caseInterruption"><c:param name="method" value="getFile"/><c:param name="fileLink" value="${link}"/></c:url>
  <a href="${u}"><c:out value="${link}"/></a><br></c:if></c:forTokens>
</c:if>
</body></html>
