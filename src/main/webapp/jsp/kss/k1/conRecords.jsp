<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchResultConRecord (ConRecordAction searchConRecordsForCase): the inspection protocols of a connection case (search_result). --%>
<html><head><title>Besiktningsprotokoll</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Besiktningsprotokoll för ärende <c:out value="${param.caseId}"/></h1>
<p><a href="conInspection?method=prepareConInspection&amp;caseId=${param.caseId}">Besiktning</a> |
   <a href="conRecord?method=newConRecord&amp;caseId=${param.caseId}">Nytt protokoll</a></p>
<table>
  <tr><th>Protokoll</th><th>Besiktningsdatum</th><th>Rubrik</th><th>Mätarskåp</th></tr>
  <c:forEach var="r" items="${search_result}">
  <tr><td><a href="conRecord?method=getConRecord&amp;caseId=${r.caseId}&amp;recordNr=${r.recordNr}"><c:out value="${r.recordNr}"/></a></td>
      <td><c:out value="${r.inspectionDate}"/></td><td><c:out value="${r.reportTitle}"/></td><td><c:out value="${r.meterDesc}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty search_result}"><p>Inga protokoll.</p></c:if>
</body></html>
