<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- error_report_result (kiosk): the borrower's error reports (session searchErrorReportVO). --%>
<html><head><title>Mina felanmälningar</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<h1>Mina felanmälningar</h1>
<table border="1">
  <tr><th>Nr</th><th>Skapad</th><th>Kvarter</th><th>Adress</th><th>Orsak</th><th>Status</th></tr>
  <c:forEach var="e" items="${sessionScope.searchErrorReportVO.reportColl}">
  <tr><td><c:out value="${e.errId}"/></td><td><c:out value="${e.created}"/></td><td><c:out value="${e.block} ${e.plot}"/></td>
      <td><c:out value="${e.street} ${e.streetNo}${e.letter}"/></td><td><c:out value="${e.erpName}"/></td><td><c:out value="${e.ersName}"/></td></tr>
  </c:forEach>
</table>
</body></html>
