<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- fuseClassSuffix: the fuse class suffixes, as the list box cache FUSE_CLASS_SUFFIX_LIST holds them
     (the action reloads it after each change); id 0 creates a new suffix. --%>
<html><head><title>Säkringsklassuffix</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Säkringsklassuffix</h1>
<% pageContext.setAttribute("suffixes", se.melritix.kss.util.ListBoxCacheManager.getInstance().getCachedObject("FUSE_CLASS_SUFFIX_LIST")); %>
<table border="1">
  <tr><th>Id</th><th>Benämning</th><th></th></tr>
  <c:forEach var="s" items="${suffixes}">
  <tr><form method="post" action="${kss}/management">
    <td><c:out value="${s.id}"/><input type="hidden" name="id" value="<c:out value='${s.id}'/>"></td>
    <td><input name="name" value="<c:out value='${s.name}'/>"></td>
    <td><button type="submit" name="method" value="saveFuseClassSuffix">Spara</button>
        <button type="submit" name="method" value="deleteFuseClassSuffix">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input type="hidden" name="id" value="0"></td>
    <td><input name="name" value=""></td>
    <td><button type="submit" name="method" value="saveFuseClassSuffix">Lägg till</button></td>
  </form></tr>
</table>
</body></html>
