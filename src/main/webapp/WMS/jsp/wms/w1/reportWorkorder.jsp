<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="wo" uri="/WEB-INF/tld/wms-workorder.tld" %><!DOCTYPE html>
<%-- Report a work order by hand (reportManualWorkorder): search work orders by number, main case, installation
     or customer; each found work order is shown with its timestamps (work-order tags) and Rapportera posts
     saveWorkOrder (multipart, with an optional attachment). --%>
<html><head><title>FOCUS - Rapportera arbetsorder</title>
<script src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<script src="${pageContext.request.contextPath}/dwr/interface/WorkOrderAjaxUtil.js"></script>
<script>
// Called by the work-order tags: a click on a timestamp's box fills in today's date.
function fillDate(id) {
  var d = new Date(), p = function (n) { return (n < 10 ? '0' : '') + n; };
  var f = document.getElementById(id == 'taskDate' ? 'taskDate' : 'timestamp' + id);
  if (f) f.value = d.getFullYear() + '-' + p(d.getMonth() + 1) + '-' + p(d.getDate());
}
function showDocumentsOnWo() { }
function dateChanged(prefix, id) { }
function field(name) { return document.getElementsByName(name)[0]; }
// The meter tags' search (the magnifier, and the function list): takes the typed meter onto the work order's
// installation change case (WorkOrderAjaxUtil.loadNewMeterOnCase) and shows its counters in rows made from the
// tag's template row; meterIsChanged makes the report take the new meter and these rows.
function loadNewCaseMeter(changeFunction) {
  var meter = document.getElementById('meter'), func = document.getElementById('newFunction'), form = meter.form;
  var values = function (prefix) { var v = []; for (var n = 1; field(prefix + n); n++) v.push(field(prefix + n).value); return v.join('#'); };
  WorkOrderAjaxUtil.loadNewMeterOnCase(meter.value, form.elements['parentTaskId'].value, func.value, changeFunction,
      values('annualcons'), values('newConsPattern'), values('newConstant'), function (result) {
    if (!result || !result.meterData) { alert('Mätaren ' + meter.value + ' hittades inte.'); return; }
    for (var n = 1, old; (old = document.getElementById('counterRow' + n)); n++) old.parentNode.removeChild(old);
    var template = document.getElementById('counterRowTMPNUM');
    for (var k = 0; k < result.counters.length; k++) {
      var c = result.counters[k], row = template.cloneNode(true), i = k + 1;
      row.id = 'counterRow' + i;
      row.style.display = '';
      row.innerHTML = row.innerHTML.replace(/TMPNUM/g, i);
      template.parentNode.insertBefore(row, template);
      document.getElementById('couterfunc' + i).value = c.counternoDesc;
      document.getElementById('newConstant' + i).value = c.debitConstant;
      document.getElementById('annualcons' + i).value = c.consumption;
      document.getElementById('newConsPattern' + i).value = c.consumptionPatt;
      document.getElementById('svkCode' + i).value = c.counterCode;
    }
    document.getElementById('counterHeader').style.display = '';
    func.disabled = false;
    func.value = result.meterData.functionId;
    document.getElementById('newCapacity').value = result.meterData.capacity + '\u00a4' + result.meterData.capacityDecimal;
    var changed = document.getElementById('meterIsChanged');
    if (!changed) {
      changed = document.createElement('input');
      changed.type = 'hidden';
      changed.id = changed.name = 'meterIsChanged';
      form.appendChild(changed);
    }
    changed.value = '1';
  });
}
// The transformer tags' searches: throughput and constant of the typed transformer from the register.
function loadCurrentTrafo(i) {
  WorkOrderAjaxUtil.findCurrentTrafo(field('newCurrentTrafo_' + i + '_213').value, function (t) {
    field('newCurPrimThrough_' + i + '_213').value = t ? t.ctPrimaryCurrent : '';
    field('newCurConstant_' + i + '_213').value = t ? t.ctMeasureConstant : '';
  });
}
function loadVoltageTrafo(r) {
  WorkOrderAjaxUtil.findVoltageTrafo(field('newVoltageTrafo_' + r + '_212').value, function (t) {
    field('newVoltPrimThrough_' + r + '_212').value = t ? t.vtPrimaryVoltage : '';
    document.getElementsByName('newVoltSecThrough')[r].value = t ? t.vtSecondaryMeterVoltage : '';
  });
}
// Called by the checkbox tags; the prohibited combinations are checked when the report is handled.
function checkAndHandleProhibitedTSCombinations(id) { }
// The inspection tag: Nej ticks Besiktning ej godkänd (506) and offers its fixed comments.
function setInspectionTag() {
  var no = document.getElementsByName('timestamp481')[0].value == 'N';
  var nok = document.getElementById('checkbox506'), fixed = document.getElementsByName('fixedInspectionComment')[0];
  if (nok) nok.checked = no;
  if (fixed) fixed.style.display = no ? '' : 'none';
}
</script>
</head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Rapportera arbetsorder</h1>
<%-- the tags' own refusals (a ParameterException's list) --%>
<c:catch><c:forEach var="m" items="${exception.constraints}"><div style="color:red" class="constraint"><c:out value="${m}"/></div></c:forEach></c:catch>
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
