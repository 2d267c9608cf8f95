<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- nora_kiosk_index: the start page the KSS front controller gives the kiosk users. --%>
<html><head><title>Nyckelkiosk</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<h1>Nyckelkiosk</h1>
<p>Inloggad som <c:out value="${pageContext.request.remoteUser}"/>.</p>
<ul>
  <li><a href="${pageContext.request.contextPath}/KSS/kiosk?method=dispatch&amp;dispatchPage=search_property_key&amp;newSession=Y">Sök nycklar till en fastighet</a></li>
  <li><a href="${pageContext.request.contextPath}/KSS/kiosk?method=dispatch&amp;dispatchPage=searchBorrower">Visa mina lån (personnummer)</a></li>
  <li><a href="${pageContext.request.contextPath}/KSS/kiosk?method=dispatch&amp;dispatchPage=search_property_key&amp;pageAlias=errorReport">Felanmäl (välj fastighet)</a></li>
</ul>
<p><a href="${pageContext.request.contextPath}/KSS/kiosk?method=dispatch&amp;dispatchPage=error_report_result&amp;newSession=Y">Sök felanmälningar</a></p>
<h2>Mina felanmälningar</h2>
<form method="post" action="${pageContext.request.contextPath}/KSS/kiosk">
  <input type="hidden" name="method" value="searchPersonalErrorReports">
  Personnr <input name="orgNo"> <button type="submit">Visa</button>
</form>
</body></html>
