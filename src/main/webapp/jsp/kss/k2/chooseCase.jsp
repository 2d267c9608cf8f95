<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- chooseCase: the case has several sub cases (caseList); one is opened (by meterreading_case_chooser_url where the
     readings set it, else equipinstallation). --%>
<html><head><title>Välj ärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj ärende</h1>
<table border="1">
  <c:forEach var="cs" items="${caseList}">
  <tr><td><a href="${empty meterreading_case_chooser_url ? 'equipinstallation?method=viewEquipInstallation' : meterreading_case_chooser_url}&amp;caseId=${cs.caseId}"><c:out value="${cs.caseId}"/></a></td>
      <td><c:out value="${cs.caseTypeId} ${cs.IInstallationId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
