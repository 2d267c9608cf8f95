<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportlistform_success: the search fields (supportbean, latestSearchCriteria) and the errands found (resultvector). --%>
<html><head><title>Ärenden</title></head>
<body>
<%@ include file="menu.jspf" %>
<%@ include file="options.jspf" %>
<h1>Ärenden</h1>
<c:set var="sb" value="${supportbean}"/>
<form method="post" action="support">
  <input type="hidden" name="method" value="supportListForm">
  <table>
    <tr><td>Ärendenr</td><td><input name="supportId" value="<c:out value='${sb.supportId}'/>"></td>
        <td>Anmält av</td><td><input name="sign" value="<c:out value='${sb.sign}'/>"></td></tr>
    <tr><td>Status</td><td><select name="statusId"><option value="%">Alla</option>
          <c:forEach var="o" items="${statuses}"><option value="${o.key}" ${sb.statusId == o.key ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></td>
        <td>Typ</td><td><select name="typeId"><option value="%">Alla</option>
          <c:forEach var="o" items="${types}"><option value="${o.key}" ${sb.typeId == o.key ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></td></tr>
    <tr><td>Prioritet</td><td><select name="prioId"><option value="%">Alla</option>
          <c:forEach var="o" items="${prios}"><option value="${o.key}" ${sb.prioId == o.key ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></td>
        <td>Applikation</td><td><select name="errorSourceId"><option value="%">Alla</option>
          <c:forEach var="o" items="${applicationScope.SUPPORT_APPLICATION_LIST}"><option value="${o.id}" ${sb.errorSourceId == o.id ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
    <tr><td>Version</td><td><select name="versionId"><option value="%">Alla</option>
          <c:forEach var="o" items="${applicationScope.SUPPORT_VERSION_LIST}"><option value="${o.id}" ${sb.versionId == o.id ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td>
        <td>Ansvarig</td><td><select name="adminSign"><option value="">Alla</option>
          <c:forEach var="o" items="${applicationScope.SUPPORT_RESPONSIBLE_LIST}"><option value="${o.description}" ${sb.adminSign == o.description ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select></td></tr>
    <tr><td>Anläggning</td><td><input name="installationId" value="<c:out value='${sb.installationId}'/>"></td>
        <td>Felbegrepp</td><td><input name="errorTerm" value="<c:out value='${sb.errorTerm}'/>"></td></tr>
    <tr><td>Registrerat från</td><td><input name="regFromDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${latestSearchCriteria.regFromDate}'/>"></td>
        <td>till</td><td><input name="regToDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${latestSearchCriteria.regToDate}'/>"></td></tr>
  </table>
  <button type="submit">Sök</button>
</form>
<c:if test="${resultvector != null}">
<table border="1">
  <tr><th>Ärendenr</th><th>Registrerat</th><th>Typ</th><th>Prioritet</th><th>Status</th><th>Anmält av</th><th>Beskrivning</th><th></th></tr>
  <c:forEach var="e" items="${resultvector}">
  <tr>
    <td><a href="support?method=supportHelpdeskForm&amp;supportId=${e.supportId}"><c:out value="${e.supportId}"/></a></td>
    <td><c:out value="${e.regDate}"/></td>
    <td><c:out value="${types[e.typeId]}"/></td>
    <td><c:out value="${prios[e.prioId]}"/></td>
    <td><c:out value="${statuses[e.statusId]}"/></td>
    <td><c:out value="${e.sign}"/></td>
    <td><c:out value="${e.description}"/></td>
    <td><a href="support?method=supportForm&amp;supportId=${e.supportId}">Management</a></td>
  </tr>
  </c:forEach>
</table>
</c:if>
</body></html>
