<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- prepareCallcenter (CallcenterAction): the customer service view of a customer and installation (compCallVO):
     quick search, the customer, its installations, cases and notes. --%>
<html><head><title>Kundtjänst</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Kundtjänst</h1>
<c:set var="v" value="${compCallVO}"/>
<c:set var="cu" value="${v.customerData}"/>
<c:set var="in" value="${v.installationData}"/>
<form method="post" action="callcenter">
  <input type="hidden" name="method" value="quickSearchCustomer">
  Kundnr <input name="CCustomerIdSearch" value="<c:out value='${cu.CCustomerId}'/>"> <button type="submit">Sök kund</button>
</form>
<form method="post" action="callcenter">
  <input type="hidden" name="method" value="quickSearchInstallation">
  Anläggnings-id <input name="IInstallationIdSearch" value="<c:out value='${in.IInstallationId}'/>"> <button type="submit">Sök anläggning</button>
</form>
<form method="post" action="callcenter">
  <input type="hidden" name="method" value="quickSearchCustomerByOrgNo">
  Person-/organisationsnr <input name="COrgNo"> <button type="submit">Sök</button>
</form>
<form method="post" action="callcenter">
  <input type="hidden" name="method" value="quickSearchMeter">
  Mätarnr <input name="meterNo"> <button type="submit">Sök mätare</button>
</form>
<c:if test="${not empty cu.CCustomerId}">
<h2>Kund <c:out value="${cu.CCustomerId}"/></h2>
<c:set var="cb" value="${v.compositeCustomerVO.customerBeanData}"/>
<p><c:out value="${cb.CFirstName} ${cb.CLastName}"/> <c:out value="${cb.COrgNo}"/>
  <c:forEach var="a" items="${v.compositeCustomerVO.addresses}"> | <c:out value="${a.AStreet} ${a.AStreetNo}, ${a.APostCode} ${a.APostAddress}"/></c:forEach></p>
</c:if>
<c:if test="${not empty v.installationIdVec}">
<h2>Anläggningar</h2>
<table border="1"><tr><th>Anläggning</th><th>Nät</th><th></th></tr>
  <c:forEach var="r" items="${v.installationIdVec}"><c:set var="i" value="${r.installationBeanData}"/>
  <tr><td><c:out value="${i.IInstallationId}"/></td><td><c:out value="${i.INetwork}"/></td>
      <td><a href="callcenter?method=quickSearchCustomer&amp;CCustomerId=${cu.CCustomerId}&amp;chosenInstId=${i.IInstallationId}&amp;chosenInstNet=${i.INetwork}">Välj</a></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty in.IInstallationId}">
<h2>Anläggning <c:out value="${in.IInstallationId}"/> <c:out value="${in.INetwork}"/></h2>
<p><c:out value="${in.IStreet} ${in.IStreetNo}"/> | Distrikt <c:out value="${v.districtId}"/> | Region <c:out value="${v.regionId}"/></p>
<p>
  <a href="notes?method=getNotes&amp;nInstallationId=${in.IInstallationId}&amp;nNetwork=${in.INetwork}&amp;nCustomerId=${cu.CCustomerId}">Noteringar</a> |
  <a href="notes?method=dispatch&amp;dispatchPage=createNotes&amp;nInstallationId=${in.IInstallationId}&amp;nNetwork=${in.INetwork}&amp;nCustomerId=${cu.CCustomerId}">Ny notering</a> |
  <a href="history?method=caseHistoryCallback&amp;IInstallationId=${in.IInstallationId}&amp;INetwork=${in.INetwork}">Ärendehistorik</a> |
  <a href="history?method=customerHistoryCallback&amp;CCustomerId=${cu.CCustomerId}">Kundhistorik</a> |
  <a href="callcenter?method=getCustomer&amp;CCustomerId=${cu.CCustomerId}&amp;IInstallationId=${in.IInstallationId}&amp;INetwork=${in.INetwork}">Kunduppgifter</a> |
  <a href="history?method=installationHistoryCallback&amp;IInstallationId=${in.IInstallationId}&amp;INetwork=${in.INetwork}&amp;CCustomerId=${cu.CCustomerId}">Anläggningshistorik</a> |
  <a href="supervisecase?method=prepareSuperviseCase&amp;IInstallationId=${in.IInstallationId}&amp;CCustomerId=${cu.CCustomerId}">Nytt kundkontaktsärende</a>
</p>
<%-- callcenterCallback with quickSearchCustomerByOrgNo: the organisation number's customer (one match: with its installation, district and region; several: the list) --%>
<form method="post" action="callcenter">
  <input type="hidden" name="method" value="callcenterCallback"><input type="hidden" name="quickSearchCustomerByOrgNo" value="1">
  <input type="hidden" name="IInstallationId" value="<c:out value='${in.IInstallationId}'/>"><input type="hidden" name="INetwork" value="<c:out value='${in.INetwork}'/>">
  Byt till person-/organisationsnr <input name="COrgNo"> <button type="submit">Sök</button>
</form>
<%@ include file="callcenter_save.jspf" %>
</c:if>
<c:if test="${not empty v.caseVec}">
<h2>Ärenden</h2>
<table border="1"><tr><th>Ärendenr</th><th>Typ</th><th>Status</th><th>Datum</th></tr>
  <c:forEach var="k" items="${v.caseVec}">
  <tr><td><a href="viewCase?method=viewCase&amp;caseId=${k.caseId}"><c:out value="${k.caseId}"/></a></td><td><c:out value="${k.caseTypeName}"/></td>
      <td><c:out value="${k.statusName}"/></td><td><c:out value="${k.caseDate}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${not empty v.compNotes.notes}">
<h2>Noteringar</h2>
<table border="1"><tr><th>Datum</th><th>Ämne</th><th>Notering</th></tr>
  <c:forEach var="x" items="${v.compNotes.notes}">
  <tr><td><c:out value="${x.NRecDate}"/></td><td><c:out value="${x.NSubject}"/></td><td><c:out value="${x.NNote}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
