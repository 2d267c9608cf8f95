<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportselectioncallback_success: the report selection (SupportCriteria) and, once searched,
     the link to the file of the errands found (the search is kept in the session as valuelist). --%>
<html><head><title>Rapport</title></head>
<body>
<%@ include file="menu.jspf" %>
<h1>Rapport över ärenden</h1>
<form method="post" action="support">
  <input type="hidden" name="method" value="supportSelectionCallback">
  <p>Typ:
    <label><input type="checkbox" name="typeFel" value="1">Fel</label><input type="hidden" name="typeFel" value="0">
    <label><input type="checkbox" name="typeOnske" value="1">Önskemål</label><input type="hidden" name="typeOnske" value="0">
    <label><input type="checkbox" name="typeUtveckling" value="1">Utveckling</label><input type="hidden" name="typeUtveckling" value="0"></p>
  <p>Status:
    <label><input type="checkbox" name="statusNew" value="1">Ny</label><input type="hidden" name="statusNew" value="0">
    <label><input type="checkbox" name="statusAnalyze" value="1">Under analys</label><input type="hidden" name="statusAnalyze" value="0">
    <label><input type="checkbox" name="statusDone" value="1">Klar</label><input type="hidden" name="statusDone" value="0">
    <label><input type="checkbox" name="statusDorment" value="1">Vilande</label><input type="hidden" name="statusDorment" value="0"></p>
  <p>Prioritet:
    <label><input type="checkbox" name="prioHog" value="1">Hög</label><input type="hidden" name="prioHog" value="0">
    <label><input type="checkbox" name="prioMedel" value="1">Medel</label><input type="hidden" name="prioMedel" value="0">
    <label><input type="checkbox" name="prioLag" value="1">Låg</label><input type="hidden" name="prioLag" value="0"></p>
  <p>Applikation: <select name="criteriaErrorSourceId"><option value="">Alla</option>
    <c:forEach var="o" items="${applicationScope.SUPPORT_APPLICATION_LIST}"><option value="${o.id}"><c:out value="${o.name}"/></option></c:forEach></select>
    Registrerat från <input name="regFromDate" placeholder="ÅÅÅÅ-MM-DD"> till <input name="regToDate" placeholder="ÅÅÅÅ-MM-DD"></p>
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty sessionScope.valuelist}">
  <p><c:out value="${sessionScope.valuelist.size}"/> ärenden. <a href="support?method=exportFile">Hämta filen</a></p>
</c:if>
</body></html>
