<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- error_report_result and error_report_result_varme (kiosk): the error reports of the session
     searchErrorReportVO, the borrower's own (searchPersonalErrorReports) or those searched here by created
     date, type and status (searchErrorReports; dates in the host's locale, e.g. 1/31/27). A heading sorts
     the list (sortErrorReportList), a number opens the report (getErrorReport). --%>
<html><head><title>Felanmälningar</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Felanmälningar</h1>
<form method="post" action="kiosk">
  <input type="hidden" name="method" value="searchErrorReports">
  Skapad från <input name="createdFrom" size="8"> till <input name="createdTo" size="8">
  Typ <select name="ertId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
  Status <select name="ersId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Sök</button>
</form>
<c:set var="s" value="kiosk?method=sortErrorReportList&amp;dispatchPage=error_report_result&amp;orderBy="/>
<table border="1">
  <tr><th><a href="${s}errId&amp;errIdSorted=${errIdSorted}">Nr</a></th><th><a href="${s}created&amp;createdSorted=${createdSorted}">Skapad</a></th>
      <th><a href="${s}block&amp;blockSorted=${blockSorted}">Kvarter</a></th><th><a href="${s}street&amp;streetSorted=${streetSorted}">Adress</a></th>
      <th><a href="${s}erpName&amp;erpNameSorted=${erpNameSorted}">Orsak</a></th><th><a href="${s}ersName&amp;ersNameSorted=${ersNameSorted}">Status</a></th></tr>
  <c:forEach var="e" items="${sessionScope.searchErrorReportVO.reportColl}">
  <tr><td><a href="kiosk?method=getErrorReport&amp;errId=${e.errId}"><c:out value="${e.errId}"/></a></td><td><c:out value="${e.created}"/></td><td><c:out value="${e.block} ${e.plot}"/></td>
      <td><c:out value="${e.street} ${e.streetNo}${e.letter}"/></td><td><c:out value="${e.erpName}"/></td><td><c:out value="${e.ersName}"/></td></tr>
  </c:forEach>
</table>
</body></html>
