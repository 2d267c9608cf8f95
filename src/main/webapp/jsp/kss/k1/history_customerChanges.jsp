<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryCustomerChanges (HistoryAction customerChangesHistoryCallback): the changed fields of a customer, its addresses and
     its ways of communication (historyCustomerVec, historyAddressVec, historyCommunicationVec). --%>
<html><head><title>Ändringar kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Ändringar kund <c:out value="${customerData.CCustomerId}"/></h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="customerChangesHistoryCallback">
  Kundnr <input name="CCustomerId" value="<c:out value='${customerData.CCustomerId}'/>"> <button type="submit">Visa</button>
</form>
<c:forEach var="part" items="Kund,Adress,Kommunikation" varStatus="st">
<h2><c:out value="${part}"/></h2>
<c:set var="rows" value="${st.index == 0 ? historyCustomerVec : (st.index == 1 ? historyAddressVec : historyCommunicationVec)}"/>
<table border="1"><tr><th>Fält</th><th>Gammalt värde</th><th>Nytt värde</th><th>Applikation</th><th>Användare</th><th>Ändrad</th></tr>
  <c:forEach var="h" items="${rows}">
  <tr><td><c:out value="${h.fieldType}"/></td><td><c:out value="${h.oldValue}"/></td><td><c:out value="${h.newValue}"/></td>
      <td><c:out value="${h.application}"/></td><td><c:out value="${h.userName}"/></td><td><c:out value="${h.changeDate}"/></td></tr>
  </c:forEach>
</table>
</c:forEach>
<c:if test="${not empty installationData.IInstallationId}">
<c:set var="hi" value="${installationData.IInstallationId}"/><c:set var="hn" value="${installationData.INetwork}"/><c:set var="hc" value="${customerData.CCustomerId}"/>
<%@ include file="history_links.jspf" %>
</c:if>
</body></html>
