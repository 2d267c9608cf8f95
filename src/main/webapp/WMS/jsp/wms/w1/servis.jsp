<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The separate servis page (conServis?method=prepareServis): the connection case's data is kept in the session
     (searchConServis.*); a search here lists the servises on the connection case's servis page. --%>
<html><head><title>FOCUS - Servis</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Servis för ärende <span id="caseId"><c:out value="${caseId}"/></span></h1>
<form method="post" action="${pageContext.request.contextPath}/KSS/conServis">
  <input type="hidden" name="method" value="searchConServis"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${sessionScope["searchConServis.CaseBean"].caseTypeId}'/>"/>
  Servisnr <input name="SServisNo" size="10" value="<c:out value='${sdata.SServisNo}'/>"/> Adress <input name="SStreet" size="20" value="<c:out value='${sdata.SStreet}'/>"/>
  <input type="submit" value="Sök"/>
</form>
</body></html>
