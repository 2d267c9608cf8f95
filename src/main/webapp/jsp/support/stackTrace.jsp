<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showStackTrace: the error text of an errand (supportbean.stackTrace). --%>
<html><head><title>Feltext</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Feltext för ärende <c:out value="${supportbean.supportId}"/></h1>
<pre><c:out value="${supportbean.stackTrace}"/></pre>
<p><a href="<c:out value='${supportErrMsgBack}'/>">Tillbaka</a></p>
</body></html>
