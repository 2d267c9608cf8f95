<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewBatchResultTimeSpan: the runs (batchResultTimeSpan) of one program (batchProgram) between
     searchCriteria.brStartDate and brEndDate. --%>
<html><head><title>Batchkörningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Körningar av <c:out value="${batchProgram.name}"/></h1>
<p><c:out value="${searchCriteria.brStartDate}"/> &ndash; <c:out value="${searchCriteria.brEndDate}"/></p>
<table border="1">
  <tr><th>Start</th><th>Slut</th><th>Transaktion</th><th>Status</th><th>Resultat</th><th>Kommentar</th><th></th></tr>
  <c:forEach var="r" items="${batchResultTimeSpan}">
  <tr><td><c:out value="${r.brStartDate}"/></td><td><c:out value="${r.brEndDate}"/></td>
      <td><c:out value="${r.brTransactionId}"/></td>
      <td class="status"><c:out value="${r.brStatus}"/></td><td><c:out value="${r.brResult}"/></td><td><c:out value="${r.brComment}"/></td>
      <td><c:url var="log" value="batch"><c:param name="method" value="showBatchResultLog"/><c:param name="brAppid" value="${r.brAppid}"/><c:param name="brStartDate" value="${r.brStartDate}"/><c:param name="brTransactionId" value="${r.brTransactionId}"/></c:url>
          <a href="${log}">Logg</a></td></tr>
  </c:forEach>
</table>
<p>Status: 1 klar, 2 fel, 3 pågår, 4 ej startad, 5 varning.</p>
<p><a href="batch?method=registerBatchCallback&amp;appId=${batchProgram.appId}">Till programmet</a></p>
</body></html>
