<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- excludeReason (ExcludeReasonAction): the reasons to exclude an installation from the roll-out (excludeReasonList) and the one being edited (excludeReason). --%>
<html><head><title>Orsaker att undanta</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Orsaker att undanta anläggningar</h1>
<table border="1">
  <tr><th>Id</th><th>Orsak</th><th></th></tr>
  <c:forEach var="r" items="${not empty excludeReasonList ? excludeReasonList : excludeReasonnList}">
    <tr><td><c:out value="${r.excludeReasonId}"/></td>
      <td><form method="post" action="excludeReason">
        <input type="hidden" name="method" value="saveExcludeReason"/>
        <input type="hidden" name="createNew" value="false"/>
        <input type="hidden" name="excludeReasonId" value="${r.excludeReasonId}"/>
        <input type="text" name="excludeReason" value="<c:out value='${r.excludeReason}'/>"/> <input type="submit" value="Spara"/></form></td>
      <td><a href="excludeReason?method=deleteExcludeReason&amp;excludeReasonId=${r.excludeReasonId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>Ny orsak</h2>
<form method="post" action="excludeReason">
  <input type="hidden" name="method" value="saveExcludeReason"/>
  <input type="hidden" name="createNew" value="true"/>
  <p>Orsak: <input type="text" name="excludeReason"/> <input type="submit" value="Lägg till"/></p>
</form>
<p><a href="excludeReason?method=viewExcludeReason">Alla orsaker</a> | <a href="excludedInstallationList?method=searchExcludedInstallationList">Undantagna anläggningar</a></p>
</body></html>
