<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<%-- Start page of the application: its three parts. --%>
<html><head><title>FOCUS</title></head>
<body>
<h1>FOCUS</h1>
<ul>
  <li><a href="${pageContext.request.contextPath}/KSS/index">KSS</a></li>
  <li><a href="${pageContext.request.contextPath}/WMS/jsp/wms/index.jsp">WMS</a></li>
  <li><a href="${pageContext.request.contextPath}/Support/support?method=supportMenu">Support (helpdesk)</a></li>
</ul>
</body></html>
