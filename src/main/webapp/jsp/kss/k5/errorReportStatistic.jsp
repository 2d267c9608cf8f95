<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- error_report_statistic(_result): statistics of error reports that have been registered, sent and
     mended (statuses 1, 2 and 4); searchErrorReportStatistic needs one criterion at least. With a
     status from and to, each report gets the days between them (processTime: the average).
     Dates are typed in the user's locale (e.g. 1/31/27). The result is the session
     errorReportStatistic, sorted by sortErrorReportStatisticList. --%>
<html><head><title>Felanmälningsstatistik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="errorNav.jspf" %>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<c:set var="st" value="${sessionScope.errorReportStatistic}"/>
<h1>Felanmälningsstatistik</h1>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="searchErrorReportStatistic">
  Nr <input name="errId" size="5" value="<c:out value='${st.errId}'/>">
  Typ <select name="ertId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}" ${o.id == st.ertId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Orsak <select name="erpId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_PURPOSE_LIST')}"><option value="${o.id}" ${o.id == st.erpId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Område <select name="arcId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('AREA_CODE_LIST')}"><option value="${o.id}" ${o.id == st.arcId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Status <select name="ersId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == st.ersId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Uppdragsgivare <select name="asgId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ASSIGNER_LIST')}"><option value="${o.id}" ${o.id == st.asgId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select><br>
  Kvarter <input name="block" value="<c:out value='${st.block}'/>"> Gata <input name="street" value="<c:out value='${st.street}'/>">
  Personnr <input name="orgNo" value="<c:out value='${st.orgNo}'/>"> Förnamn <input name="firstName" value="<c:out value='${st.firstName}'/>">
  Efternamn <input name="lastName" value="<c:out value='${st.lastName}'/>"> Företag <input name="companyName" value="<c:out value='${st.companyName}'/>"><br>
  Skapad från <input name="createdFrom"> till <input name="createdTo"> Skapad av <input name="createdUserId" value="<c:out value='${st.createdUserId}'/>">
  Tid från status <select name="ersIdFrom"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == st.ersIdFrom ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  till status <select name="ersIdTo"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == st.ersIdTo ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty st.reportCollection}">
<p>Antal <c:out value="${st.reportCollection.size()}"/><c:if test="${not empty st.processTime}">, genomsnittlig tid <c:out value="${st.processTime}"/> dagar</c:if></p>
</c:if>
<c:set var="s" value="errorreport?method=sortErrorReportStatisticList&amp;orderBy="/>
<table border="1">
  <tr><th><a href="${s}errId&amp;errIdSorted=${errIdSorted}">Nr</a></th><th>Skapad</th>
      <th><a href="${s}createdUserId&amp;createdUserIdSorted=${createdUserIdSorted}">Av</a></th>
      <th><a href="${s}block&amp;blockSorted=${blockSorted}">Fastighet</a></th>
      <th><a href="${s}street&amp;streetSorted=${streetSorted}">Adress</a></th>
      <th><a href="${s}ersName&amp;ersNameSorted=${ersNameSorted}">Status</a></th>
      <th><a href="${s}firstName&amp;firstNameSorted=${firstNameSorted}">Låntagare</a></th>
      <th><a href="${s}ersId1Date&amp;ersId1DateSorted=${ersId1DateSorted}">Registrerad</a></th>
      <th><a href="${s}ersId2Date&amp;ersId2DateSorted=${ersId2DateSorted}">Skickad</a></th>
      <th><a href="${s}ersId4Date&amp;ersId4DateSorted=${ersId4DateSorted}">Åtgärdad</a></th><th>Tid (dagar)</th></tr>
  <c:forEach var="r" items="${st.reportCollection}">
  <tr><td><a href="errorreport?method=getErrorReport&amp;errId=${r.errId}"><c:out value="${r.errId}"/></a></td><td><c:out value="${r.created}"/></td>
      <td><c:out value="${r.createdUserId}"/></td><td><c:out value="${r.block} ${r.plot}"/></td>
      <td><c:out value="${r.street} ${r.streetNo}${r.letter}"/></td><td><c:out value="${r.ersName}"/></td>
      <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.ersId1Date}"/></td>
      <td><c:out value="${r.ersId2Date}"/></td><td><c:out value="${r.ersId4Date}"/></td><td><c:out value="${r.processTime}"/></td></tr>
  </c:forEach>
</table>
</body></html>
