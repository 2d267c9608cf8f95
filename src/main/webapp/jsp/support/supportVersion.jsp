<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportVersion: the program versions (supportVersionList) and the one being edited
     (supportVersion); createNew=true makes saving create a new version. --%>
<html><head><title>Versioner</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Versioner</h1>
<table border="1">
  <tr><th>Version</th><th>Datum</th><th></th></tr>
  <c:forEach var="v" items="${supportVersionList}">
  <tr><td><a href="supportVersion?method=viewSupportVersion&amp;versionId=${v.versionId}"><c:out value="${v.versionName}"/></a></td>
      <td><c:out value="${v.versionDate}"/></td>
      <td><a href="supportVersion?method=deleteSupportVersion&amp;versionId=${v.versionId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<c:set var="cur" value="${supportVersion}"/>
<c:set var="isNew" value="${empty cur.versionId or param.createNew == 'true'}"/>
<h2>${isNew ? 'Ny version' : 'Ändra version'}</h2>
<form method="post" action="supportVersion">
  <input type="hidden" name="method" value="saveSupportVersion">
  <input type="hidden" name="createNew" value="${isNew ? 'true' : 'false'}">
  <c:if test="${not isNew}"><input type="hidden" name="versionId" value="<c:out value='${cur.versionId}'/>"></c:if>
  Namn <input name="versionName" value="<c:out value='${isNew ? "" : cur.versionName}'/>">
  Datum <input name="versionDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${isNew ? "" : cur.versionDate}'/>">
  <button type="submit">Spara</button>
</form>
<p><a href="supportVersion?method=viewSupportVersion&amp;createNew=true">Ny version</a></p>
</body></html>
