<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- borrower_error_report_history: the error reports of the borrower in the session with a status
     (searchErrorReports, ersId; errCollection), sorted by sortErrorReportList. --%>
<html><head><title>Låntagarens felanmälningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Felanmälningar för <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/></h1>
<p><a href="loan?method=getBorrower&amp;borId=${bl.borrowerVO.borrowerBeanData.borId}">Tillbaka till låntagaren</a></p>
<form method="post" action="loan">
  <input type="hidden" name="method" value="searchErrorReports">
  Status <select name="ersId"><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == ersId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Visa</button>
</form>
<c:set var="s" value="loan?method=sortErrorReportList&amp;orderBy="/>
<table border="1">
  <tr><th><a href="${s}errId&amp;errIdSorted=${errIdSorted}">Nr</a></th><th><a href="${s}created&amp;createdSorted=${createdSorted}">Skapad</a></th>
      <th><a href="${s}block&amp;blockSorted=${blockSorted}">Fastighet</a></th><th><a href="${s}street&amp;streetSorted=${streetSorted}">Adress</a></th>
      <th><a href="${s}erpName&amp;erpNameSorted=${erpNameSorted}">Orsak</a></th><th><a href="${s}keyNumber&amp;keyNumberSorted=${keyNumberSorted}">Nyckel</a></th><th>Status</th></tr>
  <c:forEach var="r" items="${sessionScope.errCollection}">
  <tr><td><a href="errorreport?method=getErrorReport&amp;errId=${r.errId}"><c:out value="${r.errId}"/></a></td><td><c:out value="${r.created}"/></td>
      <td><c:out value="${r.block} ${r.plot}"/></td><td><c:out value="${r.street} ${r.streetNo}${r.letter}"/></td>
      <td><c:out value="${r.erpName}"/></td><td><c:out value="${r.keyNumber}"/></td><td><c:out value="${r.ersName}"/></td></tr>
  </c:forEach>
</table>
</body></html>
