<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- webServiceTest (AmmBatchOverviewAction.testWS, testWSupdateWO): a work-order status of an installation sent to this
     application's own service UpdateAmmWorkOrdersPort; its answer (updateWOresponse). --%>
<html><head><title>Testa uppdatering av arbetsorder</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Testa uppdatering av arbetsorder</h1>
<p>Batch <c:out value="${caseData.caseId}"/> <c:out value="${caseData.caseName}"/></p>
<form method="post" action="ammBatchOverview">
  <input type="hidden" name="method" value="testWSupdateWO"/>
  <input type="hidden" name="caseId" value="<c:out value='${caseData.caseId}'/>"/>
  <p>Anläggning: <input type="text" name="updateWOinstallationId"/> Status: <input type="text" name="updateWOStatus"/>
     Kommentar: <input type="text" name="updateWOComment"/> <input type="submit" value="Skicka"/></p>
</form>
<c:if test="${not empty updateWOresponse}"><p>Svar: <c:out value="${updateWOresponse}"/></p></c:if>
</body></html>
