<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareHistoryActor (HistoryAction actorHistoryCallback): the actor periods of an installation (chVO.actorVec) with its
     installation and customer; a period is added (createNew=true&save=true), changed (createNew=false&save=true) or removed
     (remove=true), keyed by installation, network and start date. --%>
<html><head><title>Aktörshistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="ai" value="${chVO.installationData}"/>
<h1>Aktörshistorik <c:out value="${ai.IInstallationId} ${ai.INetwork}"/></h1>
<form method="post" action="history">
  <input type="hidden" name="method" value="actorHistoryCallback"><input type="hidden" name="quickSeachInstallation" value="1">
  Anläggning <input name="IInstallationIdSearch" value="<c:out value='${ai.IInstallationId}'/>"> <button type="submit">Sök</button>
</form>
<c:if test="${not empty ai.IInstallationId}">
<p><c:out value="${ai.IStreet} ${ai.IStreetNo}"/> | Kund <c:out value="${chVO.compositeCustomerVO.customerBeanData.CCustomerId}"/></p>
<table border="1"><tr><th>Från</th><th>Till</th><th>Balansansvarig</th><th>Elleverantör</th><th>Ställning vid start</th><th></th></tr>
  <c:forEach var="a" items="${chVO.actorVec}">
  <tr><form method="post" action="history">
      <input type="hidden" name="method" value="actorHistoryCallback"><input type="hidden" name="IInstallationId" value="<c:out value='${ai.IInstallationId}'/>">
      <input type="hidden" name="INetwork" value="<c:out value='${ai.INetwork}'/>"><input type="hidden" name="IaStartDate" value="<c:out value='${a.startDate}'/>">
      <input type="hidden" name="createNew" value="false">
      <td><c:out value="${a.startDate}"/></td><td><input name="IaEndDate" size="10" value="<c:out value='${a.endDate}'/>"></td>
      <td><input name="IaBalResponsID" size="6" value="<c:out value='${a.actorIdBal}'/>"> <c:out value="${a.actorBalName}"/></td>
      <td><input name="IaElSuppID" size="6" value="<c:out value='${a.actorIdDel}'/>"> <c:out value="${a.actorDelName}"/></td>
      <td><c:out value="${a.meterReadingStartDate}"/></td>
      <td><button type="submit" name="save" value="true">Ändra</button> <button type="submit" name="remove" value="true">Ta bort</button></td>
  </form></tr>
  </c:forEach>
</table>
<h2>Ny period</h2>
<form method="post" action="history">
  <input type="hidden" name="method" value="actorHistoryCallback"><input type="hidden" name="createNew" value="true"><input type="hidden" name="save" value="true">
  <input type="hidden" name="IInstallationId" value="<c:out value='${ai.IInstallationId}'/>"><input type="hidden" name="INetwork" value="<c:out value='${ai.INetwork}'/>">
  Från <input name="IaStartDate" size="10"> Till <input name="IaEndDate" size="10">
  Balansansvarig <input name="IaBalResponsID" size="6"> Elleverantör <input name="IaElSuppID" size="6"> <button type="submit">Spara</button>
</form>
<c:set var="hi" value="${ai.IInstallationId}"/><c:set var="hn" value="${ai.INetwork}"/><c:set var="hc" value="${chVO.compositeCustomerVO.customerBeanData.CCustomerId}"/>
<%@ include file="history_links.jspf" %>
</c:if>
</body></html>
