<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCase (CaseAction prepareSearchCase, searchCase): the criteria (caseVO), the cases found (casevec) and paging (paginator). --%>
<html><head><title>Sök ärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök ärende</h1>
<c:set var="v" value="${caseVO}"/>
<form name="searchForm" method="post" action="case">
  <input type="hidden" name="method" value="searchCase">
  <table>
    <tr><td>Ärendenr</td><td><input name="caseId" value="<c:out value='${v.caseId}'/>"></td>
        <td>Anläggnings-id</td><td><input name="IInstallationId" value="<c:out value='${v.IInstallationId}'/>"></td></tr>
    <tr><td>Tidigare anläggnings-id</td><td><input name="IInstallationIdOld" value="<c:out value='${IInstallationIdOld}'/>"></td>
        <td>Kundnr</td><td><input name="CCustomerId" value="<c:out value='${v.CCustomerId}'/>"></td></tr>
    <tr><td>Gata</td><td><input name="IStreet" value="<c:out value='${v.IStreet}'/>"></td>
        <td>Servisnr</td><td><input name="servisNo" value="<c:out value='${v.servisNo}'/>"></td></tr>
    <tr><td>Ärendetypgrupp</td><td><input name="caseTypeGroupId" value="<c:out value='${v.caseTypeGroupId}'/>"></td>
        <td>Ärendetyp</td><td><input name="caseTypeId" value="<c:out value='${v.caseTypeId}'/>"></td></tr>
    <tr><td>Region</td><td><input name="regionId" value="<c:out value='${v.regionId}'/>"></td>
        <td>Distrikt</td><td><input name="districtId" value="<c:out value='${v.districtId}'/>"></td></tr>
    <tr><td>Handläggare</td><td><input name="userName" value="<c:out value='${v.userName}'/>"></td>
        <td>Projektnamn</td><td><input name="projectName" value=""></td></tr>
    <tr><td>Reg.datum fr.o.m</td><td><input name="regDateFrom" placeholder="ÅÅÅÅ-MM-DD"></td>
        <td>t.o.m</td><td><input name="regDateTo" placeholder="ÅÅÅÅ-MM-DD"></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty casevec}">
<c:set var="p" value="${paginator}"/>
<p>
  Träffar <c:out value="${p.currentResultsNumberMin}"/> - <c:out value="${p.currentResultsNumberMax}"/> av <c:out value="${p.resultSize}"/>
  <c:forEach var="a" items="doFirst,doPrevious,doNext,doLast" varStatus="s">
    <a href="case?method=searchCase&amp;useSearchCriteriaInSession=Y&amp;paginator_action=${a}&amp;paginator_currentpage=${p.currentPage}&amp;paginator_resultsize=${p.resultSize}">${s.index == 0 ? 'Första' : s.index == 1 ? 'Föregående' : s.index == 2 ? 'Nästa' : 'Sista'}</a>
  </c:forEach>
  | <a href="case?method=createExcelReport">Excel</a>
</p>
<table border="1">
  <tr><th>Ärendenr</th><th>Huvudärende</th><th>Ärendetyp</th><th>Status</th><th>Datum</th><th>Region</th><th>Distrikt</th><th>Kund</th><th>Anläggning</th><th>Adress</th></tr>
  <c:forEach var="r" items="${casevec}">
  <c:set var="cd" value="${r.caseBeanData}"/>
  <tr>
    <td><a href="viewCase?method=viewCase&amp;caseId=${cd.caseId}"><c:out value="${cd.caseId}"/></a></td>
    <td><c:out value="${cd.parentCaseId}"/></td>
    <td><c:out value="${cd.caseTypeName}"/></td>
    <td><c:out value="${cd.statusName}"/></td>
    <td><c:out value="${cd.caseDate}"/></td>
    <td><c:out value="${cd.regionId}"/></td>
    <td><c:out value="${cd.districtId}"/></td>
    <td><c:out value="${r.customerBeanData.CCustomerId}"/> <c:out value="${r.customerBeanData.CFirstName}"/> <c:out value="${r.customerBeanData.CLastName}"/></td>
    <td><c:out value="${cd.IInstallationId}"/></td>
    <td><c:out value="${r.installationBeanData.IStreet}"/> <c:out value="${r.installationBeanData.IStreetNo}"/></td>
  </tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${casevec != null && empty casevec && param.method == 'searchCase'}"><p>Inga ärenden hittades.</p></c:if>
</body></html>
