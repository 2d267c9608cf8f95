<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- caseView / caseViewNew: the MRP call center's list of open reading cases to phone about
     (MRPCallcenterAction.caseView with oldPageCall=true: listMrpCallcenterCaseVO, the page state in the session as
     MRP_CALLCENTER_SEARCH_ATTRIBUTE and MRP_CALLCENTER_SCROLL_PARAMS); a case is taken (takeCase), taken over
     (takeOverCase) or released (releaseCase). --%>
<html><head><title>MRP callcenter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>MRP callcenter</h1>
<c:set var="sa" value="${sessionScope.MRP_CALLCENTER_SEARCH_ATTRIBUTE}"/>
<form method="post" action="mrpCallcenter">
  <input type="hidden" name="method" value="caseView"/>
  <input type="hidden" name="oldPageCall" value="true"/>
  <table>
    <tr><td>Nätområde</td><td><input name="network" value="<c:out value='${sa.network[0]}'/>"/> <input name="network" value="<c:out value='${sa.network[1]}'/>"/></td></tr>
    <tr><td>Ärendetyper</td><td>
      <label><input type="checkbox" name="caseType" value="move"/> Flytt</label>
      <label><input type="checkbox" name="caseType" value="control"/> Kontrollavläsning</label>
      <label><input type="checkbox" name="caseType" value="suppChange"/> Leverantörsbyte</label>
      <label><input type="checkbox" name="caseType" value="year"/> Årsavläsning</label></td></tr>
    <tr><td>Ärendedatum fr.o.m. – t.o.m.</td><td><input name="caseDateFrom" value="<c:out value='${sa.caseDateFrom}'/>"/> <input name="caseDateTo" value="<c:out value='${sa.caseDateTo}'/>"/></td></tr>
    <tr><td>Sortering</td><td><select name="orderBy">
      <option value="network">Nätområde</option><option value="case_date">Ärendedatum</option>
      <option value="installation_id">Anläggning</option></select></td></tr>
    <tr><td>Rader per sida</td><td><input name="listSize" value="20"/></td></tr>
  </table>
  <input type="submit" value="Sök"/>
</form>
<c:set var="sp" value="${sessionScope.MRP_CALLCENTER_SCROLL_PARAMS}"/>
<c:if test="${not empty listMrpCallcenterCaseVO}">
<p>Träffar: <c:out value="${sp.dataSize}"/>
  | <a href="mrpCallcenter?method=caseView&amp;oldPageCall=true&amp;scrollView=caseList&amp;flipPage=prev">Föregående</a>
  | <a href="mrpCallcenter?method=caseView&amp;oldPageCall=true&amp;scrollView=caseList&amp;flipPage=next">Nästa</a></p>
<table border="1">
  <tr><th>Ärende</th><th>Typ</th><th>Ärendedatum</th><th>Anläggning</th><th>Nät</th><th>Kund</th><th>Info</th>
    <th>Samtal 1</th><th>Samtal 2</th><th>Samtal 3</th><th>Underlag skickat</th><th>Tagen av</th><th></th></tr>
  <c:forEach var="r" items="${listMrpCallcenterCaseVO}">
  <c:url var="use" value="mrpCallcenter"><c:param name="oldPageCall" value="true"/><c:param name="caseToUse" value="${r.caseId}"/><c:param name="networkToUse" value="${r.network}"/></c:url>
  <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.caseReasonName}"/></td><td><c:out value="${r.caseDate}"/></td>
    <td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td><td><c:out value="${r.customerId}"/></td>
    <td><c:out value="${r.caseInfo}"/></td>
    <td><c:out value="${r.call1_date} ${r.call1_sign}"/></td><td><c:out value="${r.call2_date} ${r.call2_sign}"/></td>
    <td><c:out value="${r.call3_date} ${r.call3_sign}"/></td><td><c:out value="${r.readingBasisSentDate}"/></td>
    <td><c:out value="${r.takenSign} ${r.takenDate}"/></td>
    <td><c:choose><c:when test="${empty r.takenSign}"><a href="${use}&amp;method=takeCase">Ta</a></c:when>
      <c:otherwise><a href="${use}&amp;method=releaseCase">Släpp</a> | <a href="${use}&amp;method=takeOverCase">Ta över</a></c:otherwise></c:choose></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
