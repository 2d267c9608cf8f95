<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryCase (HistoryAction caseHistoryCallback): the cases of a customer (changeCaseList=customer) or of an installation (caseVec). --%>
<html><head><title>Ärendehistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Ärendehistorik</h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="caseHistoryCallback">
  <select name="changeCaseList"><option value="installation">Anläggning</option><option value="customer" ${changeCaseList == 'customer' ? 'selected' : ''}>Kund</option></select>
  Anläggning <input name="IInstallationId" value="<c:out value='${installationData.IInstallationId}'/>">
  Nät <input name="INetwork" value="<c:out value='${installationData.INetwork}'/>">
  Kundnr <input name="CCustomerId" value="<c:out value='${customerData.CCustomerId}'/>">
  <button type="submit">Visa</button>
</form>
<table border="1"><tr><th>Ärendenr</th><th>Typ</th><th>Status</th><th>Datum</th><th>Kund</th><th>Anläggning</th></tr>
  <c:forEach var="k" items="${caseVec}">
  <tr><td><a href="viewCase?method=viewCase&amp;caseId=${k.caseId}"><c:out value="${k.caseId}"/></a></td><td><c:out value="${k.caseTypeName}"/></td>
      <td><c:out value="${k.statusName}"/></td><td><c:out value="${k.caseDate}"/></td><td><c:out value="${k.CCustomerId}"/></td><td><c:out value="${k.IInstallationId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
