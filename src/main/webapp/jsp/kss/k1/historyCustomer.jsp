<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryCustomer (HistoryAction customerHistoryCallback): the installations a customer has had (instCustVec). --%>
<html><head><title>Kundhistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Kundhistorik <c:out value="${customerData.CCustomerId}"/></h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="customerHistoryCallback">
  Kundnr <input name="CCustomerId" value="<c:out value='${customerData.CCustomerId}'/>"> <button type="submit">Visa</button>
</form>
<table border="1"><tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Från</th><th>Till</th><th>Status</th></tr>
  <c:forEach var="h" items="${instCustVec}">
  <tr><td><c:out value="${h.IInstallationId}"/></td><td><c:out value="${h.INetwork}"/></td><td><c:out value="${h.IStreet} ${h.IStreetNo}"/></td>
      <td><c:out value="${h.startDate}"/></td><td><c:out value="${h.endDate}"/></td><td><c:out value="${h.icStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="history?method=caseHistoryCallback&amp;changeCaseList=customer&amp;CCustomerId=${customerData.CCustomerId}">Kundens ärenden</a></p>
</body></html>
