<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- CacheOverviewAction: the list-box caches, the content of one and their reload. --%>
<html><head><title>FOCUS - Cacheöversikt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Cacheöversikt</h1>
<form action="${kss}/cacheOverview" method="post">
  <select name="cacheName">
    <c:forEach var="n" items="${cacheNames}">
      <option value="${n}" <c:if test="${n == cacheName}">selected</c:if>><c:out value="${n}"/></option>
    </c:forEach>
  </select>
  <button type="submit" name="method" value="selectCache">Visa</button>
  <button type="submit" name="method" value="reloadCache">Ladda om</button>
  <button type="submit" name="method" value="reloadAllCaches">Ladda om alla</button>
</form>
<c:if test="${not empty cacheName}">
  <h2><c:out value="${cacheName}"/></h2>
  <table border="1">
    <tr><th>Id</th><th>Namn</th></tr>
    <c:forEach var="e" items="${cacheContent}">
      <tr><td><c:out value="${e.id}"/></td><td><c:out value="${e.name}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
</body></html>
