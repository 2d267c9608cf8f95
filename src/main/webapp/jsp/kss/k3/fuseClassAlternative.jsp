<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- fuse_class_alternative: a fuse class's alternatives (fcaList) and categories (fccList, suffixes of
     the list box cache FUSE_CLASS_SUFFIX_LIST); fcaData holds the fuse class (fcaFuseClassId). --%>
<html><head><title>Alternativa säkringsklasser</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="fc" value="${fcaData.fcaFuseClassId}"/>
<h1>Alternativa säkringsklasser för säkringsklass <c:out value="${fc}"/></h1>
<c:set var="cols" value="fcaGridPriceAreaId,fcaStartDate,fcaEndDate,fcaAlternativeFuseClassId,fcaConsumptionBreakpoint,fcaConsumptionOperator"/>
<table border="1">
  <tr><th>Id</th><th>Nätprisområde</th><th>Startdatum</th><th>Slutdatum</th><th>Alternativ säkringsklass</th><th>Förbrukningsgräns</th><th>Operatör (&lt; eller &gt;)</th><th></th></tr>
  <c:forEach var="row" items="${fcaList}">
  <tr><form method="post" action="${kss}/management">
    <td><c:out value="${row.fcaFuseClassAlternativeId}"/><input type="hidden" name="fcaFuseClassAlternativeId" value="<c:out value='${row.fcaFuseClassAlternativeId}'/>"></td>
    <c:forTokens var="col" items="${cols}" delims=","><td><input name="${col}" value="<c:out value='${row[col]}'/>"></td></c:forTokens>
    <td><input type="hidden" name="fcaFuseClassId" value="<c:out value='${fc}'/>">
      <button type="submit" name="method" value="updateOrCreateFuseClassAlternative">Spara</button>
      <button type="submit" name="method" value="deleteFuseClassAlternative">Ta bort</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">
    <td><input type="hidden" name="fcaFuseClassAlternativeId" value=""></td>
    <c:forTokens var="col" items="${cols}" delims=","><td><input name="${col}" value=""></td></c:forTokens>
    <td><input type="hidden" name="fcaFuseClassId" value="<c:out value='${fc}'/>">
      <button type="submit" name="method" value="updateOrCreateFuseClassAlternative">Lägg till</button></td>
  </form></tr>
</table>
<h2>Kategori</h2>
<p>Nuvarande: <c:forEach var="cat" items="${fccList}">suffix <c:out value="${cat.suffixId}"/> </c:forEach></p>
<% pageContext.setAttribute("suffixes", se.melritix.kss.util.ListBoxCacheManager.getInstance().getCachedObject("FUSE_CLASS_SUFFIX_LIST")); %>
<form method="post" action="${kss}/management">
  <input type="hidden" name="method" value="updateOrCreateFuseClassCathegory">
  <input type="hidden" name="fcaFuseClassId" value="<c:out value='${fc}'/>">
  <select name="cathegorySuffixId"><c:forEach var="s" items="${suffixes}"><option value="<c:out value='${s.id}'/>"><c:out value="${s.name}"/></option></c:forEach></select>
  <button type="submit">Spara kategori</button>
</form>
<p><a href="${kss}/management?method=viewFuseClassAlternative&amp;fcaFuseClassId=<c:out value='${fc}'/>">Visa</a> |
   <a href="${kss}/management?method=viewFuseClass">Säkringsklasser</a> |
   <a href="${kss}/management?method=dispatch&amp;dispatchPage=fuseClassSuffix">Säkringsklassuffix</a></p>
</body></html>
