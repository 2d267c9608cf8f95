<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- export_errors_excel: the error posts of an export (session ERROR_POSTS, read from its error file). --%>
<html><head><title>Felposter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Felposter i exporten</h1>
<table border="1">
  <tr><th>Anläggning</th><th>Fel</th></tr>
  <c:forEach var="e" items="${sessionScope.ERROR_POSTS.errorPosts}"><tr><td><c:out value="${e.compositeExportInstallationVO.installationId}"/></td><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach>
</table>
<p><a href="exports?method=dispatch&amp;dispatchPage=history">Exporthistorik</a></p>
</body></html>
