<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- conMeasInstr?method=viewValidFuseClassInfo: the information page on valid fuse classes (the action sets nothing). --%>
<html><head><title>Giltiga säkringsklasser</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Giltiga säkringsklasser</h1>
<p>Säkringsklassen ska vara giltig för anläggningens tariff på ärendets utförtdatum; en tariff som inte gäller för
   säkringen ger en fråga när ärendet aktiveras.</p>
<p><a href="javascript:history.back()">Tillbaka</a></p>
</body></html>
