<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- getInvoiceAdresses: the wizard's customer step, the addresses of the customer (addresses) for the
     installation (instcustdata); choosing one calls installationCallback&changeInvoiceAddress=1 back, which
     shows the installation page with it (and stores it at once on an installation that has an id). --%>
<html><head><title>Fakturaadress</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Välj fakturaadress</h1>
<%@ include file="userdate.jspf" %>
<c:set var="ic" value="${instcustdata}"/>
<c:set var="icStart" value="${ic.icStartDate}"/>
<p>Kund <c:out value="${ic.icCustomerId}"/>, anläggning <c:out value="${ic.icInstallationId} ${ic.icNetwork}"/></p>
<table border="1">
  <tr><th>Typ</th><th>Löpnr</th><th>C/o</th><th>Gata</th><th>Postnr</th><th>Ort</th><th></th></tr>
  <c:forEach var="a" items="${addresses}">
  <tr><td><c:out value="${a.AAddressType}"/></td><td><c:out value="${a.AAddressSeq}"/></td><td><c:out value="${a.ACo}"/></td>
      <td><c:out value="${a.AStreet} ${a.AStreetNo}"/></td><td><c:out value="${a.APostCode}"/></td><td><c:out value="${a.APostAddress}"/></td>
      <td><a href="<c:url value='installation'><c:param name='method' value='installationCallback'/><c:param name='changeInvoiceAddress' value='1'/>
<c:param name='icAddressSeq' value='${a.AAddressSeq}'/><c:param name='icAddressType' value='${a.AAddressType}'/>
<c:param name='icInstallationId' value='${ic.icInstallationId}'/><c:param name='icNetwork' value='${ic.icNetwork}'/>
<c:param name='icCustomerId' value='${ic.icCustomerId}'/><c:param name='icStartDate' value='<%= userDate(pageContext.getAttribute("icStart")) %>'/></c:url>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="<c:url value='installation'><c:param name='method' value='installationCallback'/><c:param name='changeInvoiceAddress' value='1'/></c:url>">Tillbaka utan adress</a></p>
</body></html>
