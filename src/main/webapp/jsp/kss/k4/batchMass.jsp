<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- batchMass: a restriction period (no runs) for the chosen programs (check<appId>); saved, or those
     not saved (notSavedBatches, name in dateId), or a date error (DateEx). --%>
<html><head><title>Batchspärrar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Spärra batchprogram under en period</h1>
<c:if test="${saved == 'ok'}"><p id="saved">Spärrarna är sparade.</p></c:if>
<c:if test="${not empty DateEx}"><p style="color:red"><c:out value="${DateEx.message}"/></p></c:if>
<c:if test="${not empty notSavedBatches}"><p>Ej sparade:</p><ul>
  <c:forEach var="n" items="${notSavedBatches}"><li><c:out value="${n.dateId}"/> (<c:out value="${n.startDate}"/>)</li></c:forEach></ul></c:if>
<form method="post" action="batch">
  <input type="hidden" name="method" value="saveMassRestriction">
  Från <input name="startDate" size="10"> till <input name="endDate" size="10"> (ÅÅÅÅ-MM-DD)
  <table border="1">
    <tr><th></th><th>Program</th></tr>
    <c:forEach var="p" items="${allBatchPrograms}">
    <tr><td><input type="checkbox" name="check${p.appId}"></td><td><c:out value="${p.name}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
</body></html>
