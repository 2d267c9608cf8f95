<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- history (mrpExport?method=showHistory&processId=..[&brStartDate&brEndDate ÅÅÅÅ-MM-DD]): the runs of an MRP export
     process's batch program (history: batchResult with the file of AVL_FILE_HISTORY it wrote, if any); compositeData
     is the process. dispatchBackAndSearch returns to the list with the last search (SEARCH_CRITERIA). --%>
<html><head><title>MRP-export: historik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="p" value="${compositeData.process}"/>
<h1>MRP-export: historik för process <c:out value="${p.processId}"/> <c:out value="${p.processName}"/></h1>
<%@ include file="constraints.jspf" %>
<form method="get" action="mrpExport">
  <input type="hidden" name="method" value="showHistory">
  <input type="hidden" name="processId" value="<c:out value='${p.processId}'/>">
  Från <input name="brStartDate" size="10" value="<c:out value='${composite.batchResult.brStartDate}'/>">
  Till <input name="brEndDate" size="10" value="<c:out value='${composite.batchResult.brEndDate}'/>"> (ÅÅÅÅ-MM-DD)
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Start</th><th>Slut</th><th>Transaktion</th><th>Status</th><th>Kommentar</th><th>Fil</th></tr>
  <c:forEach var="h" items="${history}">
  <tr><td><c:out value="${h.batchResult.brStartDate}"/></td><td><c:out value="${h.batchResult.brEndDate}"/></td>
      <td><c:out value="${h.batchResult.brTransactionId}"/></td><td><c:out value="${h.batchResult.brStatus}"/></td>
      <td><c:out value="${h.batchResult.brComment}"/></td><td><c:out value="${h.history.file_name}"/></td></tr>
  </c:forEach>
</table>
<p><a href="mrpExport?method=dispatchBackAndSearch">Tillbaka till processerna</a></p>
</body></html>
