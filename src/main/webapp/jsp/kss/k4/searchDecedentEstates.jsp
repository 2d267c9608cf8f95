<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- searchDecendentEstates (DecedentEstatesAction searchDecedentEstates): decedent-estate cases (type 236) by registration
     date, letter date (timestampDateFrom1/To1) and whether the letter is sent (letterSent Yes/No); resultCases. --%>
<html><head><title>Dödsbon</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Dödsbon</h1>
<%@ include file="constraints.jspf" %>
<form method="get" action="decedentEstates">
  <input type="hidden" name="method" value="searchDecedentEstates">
  Registrerat <input name="regDateFrom" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseVO.regDateFrom}'/>"> - <input name="regDateTo" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseVO.regDateTo}'/>">
  Brevdatum <input name="timestampDateFrom1" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseVO.timestampDateFrom1}'/>"> - <input name="timestampDateTo1" size="10" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${caseVO.timestampDateTo1}'/>">
  Brev skickat <select name="letterSent"><option value="">Alla</option><option value="Yes" ${caseVO.letterSent == 'Yes' ? 'selected' : ''}>Ja</option><option value="No" ${caseVO.letterSent == 'No' ? 'selected' : ''}>Nej</option></select>
  <button type="submit">Sök</button>
</form>
<p><a href="imports?method=dispatch&amp;dispatchPage=importDecedentEstates">Importera dödsbon</a></p>
<c:if test="${not empty resultCases}">
<table border="1"><tr><th>Ärende</th><th>Kund</th><th>Namn</th><th>Anläggning</th><th>Adress</th><th>Dödsdatum</th><th>Brevdatum</th><th>Brev skickat</th></tr>
<c:forEach var="r" items="${resultCases}">
  <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.customerId}"/></td><td><c:out value="${r.customerFirstName} ${r.customerLastName}"/></td>
      <td><c:out value="${r.deliverySiteId}"/></td><td><c:out value="${r.deliverySiteAddress}"/></td><td><c:out value="${r.dateOfDeath}"/></td>
      <td><c:out value="${r.letterDate}"/></td><td><c:out value="${r.letterSent}"/></td></tr>
</c:forEach></table>
<form method="post" action="decedentEstates">
  <input type="hidden" name="method" value="exportDecedentEstatesOverviewDataIntoXls">
  <c:forEach var="r" items="${resultCases}" varStatus="s"><input type="hidden" name="caseId${s.index}" value="<c:out value='${r.caseId}'/>"><input type="hidden" name="deliverySiteId${s.index}" value="<c:out value='${r.deliverySiteId}'/>"><input type="hidden" name="deliverySiteAddress${s.index}" value="<c:out value='${r.deliverySiteAddress}'/>"><input type="hidden" name="customerId${s.index}" value="<c:out value='${r.customerId}'/>"><input type="hidden" name="customerFirstName${s.index}" value="<c:out value='${r.customerFirstName}'/>"><input type="hidden" name="customerLastName${s.index}" value="<c:out value='${r.customerLastName}'/>"><input type="hidden" name="dateOfDeath${s.index}" value="<c:out value='${r.dateOfDeath}'/>"><input type="hidden" name="letterDate${s.index}" value="<c:out value='${r.letterDate}'/>"><input type="hidden" name="letterSent${s.index}" value="<c:out value='${r.letterSent}'/>"></c:forEach>
  <input type="hidden" name="size" value="${fn:length(resultCases)}"><button type="submit">Excel-lista</button>
</form>
</c:if>
<c:if test="${not empty caseVO and empty resultCases}"><p>Inga dödsbon hittades.</p></c:if>
</body></html>
