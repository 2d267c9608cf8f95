<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Reclamation of finished work orders (reclamationWO): the finished work orders of a case, each with a text;
     Reklamera posts createReclamation with caseId<n> and reclamationInfo<n> for the ones to reclaim. --%>
<html><head><title>FOCUS - Reklamation av arbetsordrar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Reklamation av arbetsordrar</h1>
<form method="get" action="${kss}/reclamationWO">
  <input type="hidden" name="method" value="loadWO"/>
  Ärende <input type="text" name="caseID" size="8" value="<c:out value='${mainCaseId}'/>"/> <input type="submit" value="Hämta"/>
</form>
<c:if test="${not empty message}"><p class="message"><c:out value="${message}"/></p></c:if>
<c:if test="${not empty reclamationWOs}">
<form method="post" action="${kss}/reclamationWO">
  <input type="hidden" name="method" value="createReclamation"/>
  <input type="hidden" name="mainCaseId" value="<c:out value='${mainCaseId}'/>"/>
  <table>
    <tr><th>Reklamera</th><th>Arbetsorder</th><th>Namn</th><th>Text</th></tr>
    <c:forEach var="wo" items="${reclamationWOs}" varStatus="s">
    <tr><td><input type="checkbox" name="caseId${s.index}" value="<c:out value='${wo.caseId}'/>"/></td>
      <td class="wo"><c:out value="${wo.caseId}"/></td><td><c:out value="${wo.caseName}"/></td>
      <td><textarea name="reclamationInfo${s.index}" rows="2" cols="40"></textarea></td></tr>
    </c:forEach>
  </table>
  <input type="submit" value="Reklamera"/>
</form>
</c:if>
</body></html>
