<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- langKeyAdmin (LangAction): search the language keys (keySearchData, languageDataList). --%>
<html><head><title>Språknycklar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Språknycklar</h1>
<form method="post" action="lang">
  <input type="hidden" name="method" value="searchKey"/>
  <p>Nyckel: <input type="text" name="key" value="<c:out value='${keySearchData.key}'/>"/>
     Status: <input type="text" name="status" size="2" value="<c:out value='${keySearchData.status}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<table border="1">
  <tr><th>Id</th><th>Nyckel</th><th>Status</th></tr>
  <c:forEach var="l" items="${languageDataList}">
    <tr><td><c:out value="${l.keyId}"/></td><td><c:out value="${l.key}"/></td><td><c:out value="${l.keyStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="lang?method=resetForm&amp;dispatchPage=langTranslatingTool">Översättningsverktyget</a></p>
</body></html>
