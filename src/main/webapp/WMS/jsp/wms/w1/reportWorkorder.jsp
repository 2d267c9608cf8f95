<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="wo" uri="/WEB-INF/tld/wms-workorder.tld" %><!DOCTYPE html>
<%-- Report a work order by hand (reportManualWorkorder): search work orders by number, main case, installation
     or customer; each found work order is shown with its timestamps (work-order tags) and Rapportera posts
     saveWorkOrder (multipart, with an optional attachment). --%>
<html><head><title>FOCUS - Rapportera arbetsorder</title>
<script>
// Called by the work-order tags: a click on a timestamp's box fills in today's date.
function fillDate(id) {
  var d = new Date(), p = function (n) { return (n < 10 ? '0' : '') + n; };
  var f = document.getElementById(id == 'taskDate' ? 'taskDate' : 'timestamp' + id);
  if (f) f.value = d.getFullYear() + '-' + p(d.getMonth() + 1) + '-' + p(d.getDate());
}
function showDocumentsOnWo() { }
</script>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Rapportera arbetsorder</h1>
<form method="get" action="${kss}/reportManualWorkorder">
  <input type="hidden" name="method" value="searchWorkOrder"/>
  <select name="searchTarget">
    <option value="taskId">Arbetsorder</option>
    <option value="parentTaskId">Huvudärende</option>
    <option value="deliverySite">Anläggning</option>
    <option value="customerId">Kund</option>
  </select>
  Arbetsorder <input type="text" name="taskId" size="8" value="<c:out value='${taskId}'/>"/>
  Huvudärende <input type="text" name="parentTaskId" size="8" value="<c:out value='${searchParentCaseId}'/>"/>
  Anläggning <input type="text" name="installationId" size="10"/>
  Kund <input type="text" name="customerId" size="10"/>
  <label><input type="checkbox" name="redirect" value="Y"/> Gå till ärendet om arbetsordern är rapporterad</label>
  <input type="submit" value="Sök"/>
</form>
<c:forEach var="wo" items="${workOrderSearchResluts}" varStatus="row">
  <c:set var="tid">${wo.data.taskId}</c:set>
  <h2>Arbetsorder <span class="taskId"><c:out value="${tid}"/></span>: <c:out value="${wo.data.taskName}"/></h2>
  <p>Status: <span class="status"><c:out value="${wo.data.statusText}"/></span>.
    Huvudärende: <a href="${kss}/focuscase?method=routeToCase&amp;caseId=${wo.data.parentTaskId}"><c:out value="${wo.data.parentTaskId}"/></a>
    (<c:out value="${wo.data.taskTypeName}"/>).
    <a href="${kss}/reportManualWorkorder?method=loadDocuments&amp;caseId=${tid}">Bilagor</a></p>
  <c:if test="${row.first and not empty availablePerformers}">
  <%-- the users of the work order's performer unit (saveNewPerformer sets the chosen one and Vidarebefordrad till utförare) --%>
  <form method="post" action="${kss}/reportManualWorkorder">
    <input type="hidden" name="method" value="saveNewPerformer"/>
    <input type="hidden" name="taskId" value="${tid}"/>
    Utförare: <span class="performer"><c:out value="${caseData.performerUserId}"/></span>
    <select name="newPerformer"><c:forEach var="p" items="${availablePerformers}">
      <option value="${p.userId}"<c:if test="${p.userName == caseData.performerUserId}"> selected</c:if>><c:out value="${p.firstName} ${p.lastName} (${p.userName})"/></option></c:forEach>
    </select>
    <input type="submit" value="Byt utförare"/>
  </form>
  </c:if>
  <form method="post" enctype="multipart/form-data" action="${kss}/reportManualWorkorder">
    <input type="hidden" name="method" value="saveWorkOrder"/>
    <input type="hidden" name="taskId" value="${tid}"/>
    <input type="hidden" name="parentTaskId" value="${wo.data.parentTaskId}"/>
    <wo:reportManualWorkOrder workOrder="${wo}" caseData="${caseData}" displayCloseTS="${closingTSVisibleOnWOs[tid]}"/>
    <p>Arbetsorderinformation<br/><textarea name="caseInfo" rows="3" cols="60"><c:out value="${wo.data.taskInfo}"/></textarea></p>
    <p>Bilaga <input type="file" name="attachment"/></p>
    <p><input type="submit" value="Rapportera"/></p>
  </form>
</c:forEach>
</body></html>
