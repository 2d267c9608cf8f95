<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- planRollOutSearch (PlanRollOutAction.planRollOutSearch, planRollOutSearchLoad): roll-out batches by batch number, installation,
     network, reading area, post code or street (a street alone is not enough); the last search is kept in the session. --%>
<html><head><title>Sök batch</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök batch</h1>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="planRollOutSearch"/>
  <p>Batch (ärende-id): <input type="text" name="caseId" value="<c:out value='${searchCriteriaData.caseId}'/>"/>
     Anläggning: <input type="text" name="installationId" value="<c:out value='${searchCriteriaData.installationId}'/>"/>
     Nätområde: <input type="text" name="network" value="<c:out value='${searchCriteriaData.network}'/>"/></p>
  <p>Avläsningsområde: <input type="text" name="readingArea" value="<c:out value='${searchCriteriaData.readingArea}'/>"/>
     Postnummer: <input type="text" name="postCode" value="<c:out value='${searchCriteriaData.postCode}'/>"/>
     Gata: <input type="text" name="street" value="<c:out value='${searchCriteriaData.street}'/>"/>
     AMM-område: <input type="text" name="ammArea" value="<c:out value='${searchCriteriaData.ammArea}'/>"/>
     <input type="submit" value="Sök"/></p>
</form>
<table border="1">
  <tr><th>Batch</th><th>Status</th><th>AMM-område</th><th>Region</th><th>Planerade / avvikelser / undantagna</th></tr>
  <c:forEach var="b" items="${resultData}">
    <tr><td><a href="planRollOut?method=loadRollOutOveview&amp;caseId=${b.caseId}"><c:out value="${b.caseId}"/></a></td><td><c:out value="${b.statusId}"/></td>
      <td><c:out value="${b.ammInfoId}"/> <c:out value="${b.ammArea}"/></td><td><c:out value="${b.region}"/></td><td><c:out value="${b.plannedListCount}"/> / <c:out value="${b.exceptionListCount}"/> / <c:out value="${b.excludedListCount}"/></td></tr>
  </c:forEach>
</table>
</body></html>
