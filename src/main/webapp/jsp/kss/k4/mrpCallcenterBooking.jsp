<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- caseViewBooking: the MRP call center's booking list (MRPCallcenterAction.caseViewBooking): the open reading cases
     of the chosen networks, AMM areas (the areas' main cases, ammAreas) and case types (listMrpCallcenterCaseVO),
     paged like the call list (MRP_CALLCENTER_SCROLL_PARAMS); network, AMM area and case type are required. --%>
<html><head><title>MRP bokningslista</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>MRP bokningslista</h1>
<%@ include file="constraints.jspf" %>
<c:set var="sa" value="${sessionScope.MRP_CALLCENTER_SEARCH_ATTRIBUTE}"/>
<form method="post" action="mrpCallcenter">
  <input type="hidden" name="method" value="caseViewBooking"/>
  <table>
    <tr><td>Nätområde</td><td><input name="network" value="<c:out value='${sa.network[0]}'/>"/> <input name="network" value="<c:out value='${sa.network[1]}'/>"/></td></tr>
    <tr><td>AMM-område (huvudärende)</td><td><input name="ammAreas" value="<c:out value='${sa.ammAreas[0]}'/>"/> <input name="ammAreas" value="<c:out value='${sa.ammAreas[1]}'/>"/></td></tr>
    <tr><td>Ärendetyper</td><td>
      <label><input type="checkbox" name="caseType" value="move"/> Flytt</label>
      <label><input type="checkbox" name="caseType" value="control"/> Kontrollavläsning</label>
      <label><input type="checkbox" name="caseType" value="suppChange"/> Leverantörsbyte</label>
      <label><input type="checkbox" name="caseType" value="year"/> Årsavläsning</label></td></tr>
    <tr><td>Ärendedatum fr.o.m. – t.o.m.</td><td><input name="caseDateFrom" value="<c:out value='${sa.caseDateFrom}'/>"/> <input name="caseDateTo" value="<c:out value='${sa.caseDateTo}'/>"/></td></tr>
    <tr><td>Åter till kund fr.o.m. – t.o.m.</td><td><input name="returnToCustFrom" value="<c:out value='${sa.returnToCustomerFrom}'/>"/> <input name="returnToCustTo" value="<c:out value='${sa.returnToCustomerTo}'/>"/></td></tr>
    <tr><td>Sortering</td><td><select name="orderBy">
      <option value="modified_date">Senast ändrad</option><option value="case_date">Ärendedatum</option>
      <option value="installation_id">Anläggning</option></select></td></tr>
    <tr><td>Rader per sida</td><td><input name="listSize" value="20"/></td></tr>
  </table>
  <input type="submit" value="Sök"/>
</form>
<c:set var="sp" value="${sessionScope.MRP_CALLCENTER_SCROLL_PARAMS}"/>
<c:if test="${not empty listMrpCallcenterCaseVO}">
<p>Träffar: <c:out value="${sp.dataSize}"/>
  | <a href="mrpCallcenter?method=caseViewBooking&amp;scrollView=caseList&amp;flipPage=prev">Föregående</a>
  | <a href="mrpCallcenter?method=caseViewBooking&amp;scrollView=caseList&amp;flipPage=next">Nästa</a></p>
<table border="1">
  <tr><th>Ärende</th><th>AMM-område</th><th>Typ</th><th>Ärendedatum</th><th>Anläggning</th><th>Nät</th><th>Kund</th><th>Info</th>
    <th>Samtal 1</th><th>Samtal 2</th><th>Samtal 3</th><th>Tagen av</th></tr>
  <c:forEach var="r" items="${listMrpCallcenterCaseVO}">
  <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.parentCaseId}"/></td><td><c:out value="${r.caseReasonName}"/></td><td><c:out value="${r.caseDate}"/></td>
    <td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td><td><c:out value="${r.customerId}"/></td>
    <td><c:out value="${r.caseInfo}"/></td>
    <td><c:out value="${r.call1_date} ${r.call1_sign}"/></td><td><c:out value="${r.call2_date} ${r.call2_sign}"/></td>
    <td><c:out value="${r.call3_date} ${r.call3_sign}"/></td><td><c:out value="${r.takenSign} ${r.takenDate}"/></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
