<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- error_report_view: the error reports of a report type, area and status (getReports; header), to print. --%>
<html><head><title>Felanmälningar att skriva ut</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="errorNav.jspf" %>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Felanmälningar att skriva ut</h1>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="getReports">
  Typ <select name="ertId"><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}" ${o.id == param.ertId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Område <select name="arcId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('AREA_CODE_LIST')}"><option value="${o.id}" ${o.id == param.arcId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Status <select name="ersId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == param.ersId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Visa</button>
</form>
<h2><c:out value="${requestScope.header}"/></h2>
<c:set var="sortPage" value="error_report_view"/>
<%@ include file="errorReportPrint.jspf" %>
</body></html>
