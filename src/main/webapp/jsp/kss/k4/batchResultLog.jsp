<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewBatchResultLog: one run (batchLogCVO: batchProgram, batchResult), its log lines (batchLogs, logOK,
     logERR) and the files it stored (batchFiles, opened through openBatchFile). --%>
<html><head><title>Batchlogg</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="r" value="${batchLogCVO.batchResult}"/>
<h1>Logg för <c:out value="${batchLogCVO.batchProgram.name}"/></h1>
<table>
  <tr><td>Start</td><td><c:out value="${r.brStartDate}"/></td></tr>
  <tr><td>Slut</td><td><c:out value="${r.brEndDate}"/></td></tr>
  <tr><td>Transaktion</td><td><c:out value="${r.brTransactionId}"/></td></tr>
  <tr><td>Status</td><td id="status"><c:out value="${r.brStatus}"/></td></tr>
  <tr><td>Resultat</td><td id="result"><c:out value="${r.brResult}"/></td></tr>
  <tr><td>Kommentar</td><td><c:out value="${r.brComment}"/></td></tr>
  <tr><td>Rader ok / fel</td><td><c:out value="${batchLogCVO.logOK}"/> / <c:out value="${batchLogCVO.logERR}"/></td></tr>
</table>
<h2>Loggrader</h2>
<table border="1">
  <tr><th>Rad</th><th>Status</th><th>Beskrivning</th></tr>
  <c:forEach var="l" items="${batchLogCVO.batchLogs}">
  <tr><td><c:out value="${l.lineNumber}"/></td><td><c:out value="${l.status}"/></td><td><c:out value="${l.description}"/></td></tr>
  </c:forEach>
</table>
<h2>Filer</h2>
<ul>
  <c:forEach var="f" items="${batchLogCVO.batchFiles}">
  <li><a href="batch?method=openBatchFile&amp;brTransactionId=${f.brTransactionId}&amp;brSequenceNr=${f.brSequenceNr}"><c:out value="${f.brFileName}"/></a> (<c:out value="${f.brFileLength}"/> byte)</li>
  </c:forEach>
</ul>
<p><a href="batch?method=registerBatchCallback&amp;appId=${batchLogCVO.batchProgram.appId}">Till programmet</a></p>
</body></html>
