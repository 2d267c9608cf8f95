<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- remoteMeterChangeResult: remote meter change cases (request searchVO: the criteria, result: totals, page and cases,
     handlerList: the handling groups of case type 132). --%>
<html><head><title>Mätarbyte fjärr</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Resultat mätarbyte fjärr</h1>
<form method="get" action="remoteMeterChange">
  <input type="hidden" name="method" value="remoteMeterChangeResult">
  Nät <input name="network" size="3" value="<c:out value='${searchVO.network}'/>">
  Anläggning <input name="installationId" value="<c:out value='${searchVO.installationId}'/>">
  Läge <select name="timestamp"><option value=""></option>
    <option value="1" ${searchVO.timestamp == '1' ? 'selected' : ''}>Ny</option>
    <option value="2" ${searchVO.timestamp == '2' ? 'selected' : ''}>Accepterad</option>
    <option value="101" ${searchVO.timestamp == '101' ? 'selected' : ''}>Avsänd</option>
    <option value="97" ${searchVO.timestamp == '97' ? 'selected' : ''}>Mottagen</option>
    <option value="108" ${searchVO.timestamp == '108' ? 'selected' : ''}>Utförd</option>
    <option value="218" ${searchVO.timestamp == '218' ? 'selected' : ''}>Ej utförd</option>
    <option value="25" ${searchVO.timestamp == '25' ? 'selected' : ''}>Avslutad</option></select>
  Ansvarig (signatur) <input name="responsible" value="<c:out value='${searchVO.responsible}'/>">
  Per sida <input name="itemsPerPage" size="3" value="${empty searchVO.viewPerPage || searchVO.viewPerPage == 0 ? 20 : searchVO.viewPerPage}">
  <input type="hidden" name="page" value="1">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty handlerList}"><p>Handläggargrupper: <c:forEach var="h" items="${handlerList}"><c:out value="${h}"/> </c:forEach></p></c:if>
<c:if test="${not empty result}">
<p>Totalt <c:out value="${result.totalCases}"/>, avsända <c:out value="${result.totalSent}"/>, mottagna <c:out value="${result.totalReceived}"/>,
   utförda <c:out value="${result.totalPerformed}"/>, ej utförda <c:out value="${result.totalNotPerformed}"/>, avslutade <c:out value="${result.totalFinished}"/></p>
<form method="post" action="remoteMeterChange">
  <input type="hidden" name="method" value="remoteMeterChangeResult">
  <input type="hidden" name="network" value="<c:out value='${searchVO.network}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${searchVO.installationId}'/>">
  <input type="hidden" name="timestamp" value="<c:out value='${searchVO.timestamp}'/>">
  <input type="hidden" name="responsible" value="<c:out value='${searchVO.responsible}'/>">
  <input type="hidden" name="itemsPerPage" value="${searchVO.viewPerPage}">
  <input type="hidden" name="page" value="${result.page}">
  <table border="1">
    <tr><th>Ärende</th><th>Anläggning</th><th>Status</th><th>Läge</th><th>Meddelande</th><th>Ansvarig</th><th>Ref.ärende</th><th>Godkänn</th></tr>
    <c:forEach var="r" items="${result.cases}" varStatus="s">
    <tr><td><c:out value="${r.caseId}"/><input type="hidden" name="caseId${s.index}" value="<c:out value='${r.caseId}'/>"></td>
        <td><c:out value="${r.installationId} (${r.network})"/></td><td><c:out value="${r.statusName}"/></td><td><c:out value="${r.timestampName}"/></td>
        <td><c:out value="${r.errorMessage}"/></td><td><c:out value="${r.responsibleName}"/></td><td><c:out value="${r.refCaseId}"/></td>
        <td><c:if test="${r.enableReceive == 'true'}"><input type="checkbox" name="saveItemArray" value="${s.index}"></c:if></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Godkänn markerade</button>
</form>
<p><c:if test="${result.page > 1}"><a href="remoteMeterChange?method=remoteMeterChangeResult&amp;network=${searchVO.network}&amp;installationId=${searchVO.installationId}&amp;timestamp=${searchVO.timestamp}&amp;itemsPerPage=${searchVO.viewPerPage}&amp;page=${result.page - 1}">Föregående</a></c:if>
   <c:if test="${result.nextPageExists}"><a href="remoteMeterChange?method=remoteMeterChangeResult&amp;network=${searchVO.network}&amp;installationId=${searchVO.installationId}&amp;timestamp=${searchVO.timestamp}&amp;itemsPerPage=${searchVO.viewPerPage}&amp;page=${result.page + 1}">Nästa</a></c:if></p>
</c:if>
</body></html>
