<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- preparehistoryCalcMeasureMethod (HistoryAction getMeasuremethodCalcMethodHistory): the measure and calculation methods of an
     installation over time (chVO.historyList) with its installation and customer. --%>
<html><head><title>Mät- och beräkningsmetod</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="ci" value="${chVO.installationData}"/>
<h1>Mät- och beräkningsmetod <c:out value="${ci.IInstallationId} ${ci.INetwork}"/></h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="getMeasuremethodCalcMethodHistory">
  Anläggning <input name="installationId" value="<c:out value='${ci.IInstallationId}'/>"> Nät <input name="network" value="<c:out value='${ci.INetwork}'/>"> <button type="submit">Visa</button>
</form>
<p><c:out value="${ci.IStreet} ${ci.IStreetNo}"/> | Kund <c:out value="${chVO.customerData.CCustomerId} ${chVO.customerData.CFirstName} ${chVO.customerData.CLastName}"/></p>
<table border="1"><tr><th>Från</th><th>Till</th><th>Mätmetod</th><th>Beräkningsmetod</th><th>Ändrad</th></tr>
  <c:forEach var="h" items="${chVO.historyList}">
  <tr><td><c:out value="${h.icmStartDate}"/></td><td><c:out value="${h.icmEndDate}"/></td><td><c:out value="${h.icmMeasureMethod}"/></td>
      <td><c:out value="${h.icmCalculationMethod}"/></td><td><c:out value="${h.icmChangeDate}"/></td></tr>
  </c:forEach>
</table>
<c:set var="hi" value="${ci.IInstallationId}"/><c:set var="hn" value="${ci.INetwork}"/><c:set var="hc" value="${chVO.customerData.CCustomerId}"/>
<%@ include file="history_links.jspf" %>
</body></html>
