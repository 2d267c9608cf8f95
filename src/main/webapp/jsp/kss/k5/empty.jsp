<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- empty: the blank answer of actions that only do something (log level, cache reload, order removal). --%>
<html><head><title>NORA</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<p>Klart.</p>
</body></html>
