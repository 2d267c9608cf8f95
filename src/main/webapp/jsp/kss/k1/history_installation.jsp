<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryInstallation (HistoryAction installationHistoryCallback): the customers an installation has had (instCustVec). --%>
<html><head><title>Anläggningshistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Anläggningshistorik <c:out value="${installationData.IInstallationId} ${installationData.INetwork}"/></h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="installationHistoryCallback">
  Anläggning <input name="IInstallationId" value="<c:out value='${installationData.IInstallationId}'/>">
  Nät <input name="INetwork" value="<c:out value='${installationData.INetwork}'/>"> <button type="submit">Visa</button>
</form>
<table border="1"><tr><th>Kund</th><th>Typ</th><th>Namn</th><th>Org/personnr</th><th>Från</th><th>Till</th><th>Status</th></tr>
  <c:forEach var="h" items="${instCustVec}">
  <tr><td><c:out value="${h.CCustomerId}"/></td><td><c:out value="${h.CCustomerType}"/></td><td><c:out value="${h.CFirstName} ${h.CLastName}"/></td><td><c:out value="${h.COrgNo}"/></td>
      <td><c:out value="${h.startDate}"/></td><td><c:out value="${h.endDate}"/></td><td><c:out value="${h.icStatus}"/></td></tr>
  </c:forEach>
</table>
<c:set var="hi" value="${installationData.IInstallationId}"/><c:set var="hn" value="${installationData.INetwork}"/><c:set var="hc" value="${customerData.CCustomerId}"/>
<%@ include file="history_links.jspf" %>
</body></html>
