<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- error_report_result: search error reports (searchErrorReport); the hits are the reportColl of the
     session searchErrorReportVO. --%>
<html><head><title>Felanmälningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="errorNav.jspf" %>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Sök felanmälan</h1>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="searchErrorReport">
  Nr <input name="errId" size="5"> Personnr <input name="orgNo"> Kvarter <input name="block"> Gata <input name="street">
  Typ <select name="ertId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
  Status <select name="ersId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Sök</button>
</form>
<%@ include file="errorReportPrint.jspf" %>
</body></html>
