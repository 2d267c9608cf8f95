<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><%@ taglib prefix="wo" uri="/WEB-INF/tld/wms-workorder.tld" %><!DOCTYPE html>
<%-- Report a work order by hand (reportManualWorkorder): search work orders by number, main case, installation
     or customer; each found work order is shown with its timestamps (work-order tags) and Rapportera posts
     saveWorkOrder (multipart, with an optional attachment). --%>
<html><head><title>FOCUS - Rapportera arbetsorder</title>
<script src="${pageContext.request.contextPath}/dwr/engine.js"></script>
<%-- the date-time tag's picker (TimestampDateTimeTagHandler: jQuery.noConflict, datetimepicker) --%>
<c:set var="jq" value="${pageContext.request.contextPath}/WMS/javascript/jquery_1.9.1"/>
<link rel="stylesheet" href="${jq}/dateTimePicker/jquery-ui.min.css"><link rel="stylesheet" href="${jq}/dateTimePicker/jquery-ui-timepicker-addon.min.css">
<script src="${jq}/jquery.min.js"></script><script src="${jq}/dateTimePicker/jquery-ui.min.js"></script>
<script src="${jq}/dateTimePicker/jquery-ui-timepicker-addon.min.js"></script>
<script src="${pageContext.request.contextPath}/dwr/interface/WorkOrderAjaxUtil.js"></script>
<script>
// Called by the work-order tags: a click on a timestamp's box fills in today's date.
function fillDate(id) {
  var d = new Date(), p = function (n) { return (n < 10 ? '0' : '') + n; };
  var f = document.getElementById(id == 'taskDate' ? 'taskDate' : 'timestamp' + id);
  if (f) f.value = d.getFullYear() + '-' + p(d.getMonth() + 1) + '-' + p(d.getDate());
}
function showDocumentsOnWo() { }
// The create-work-order tag (timestamp 801) calls this: its form posts createWorkOrder with the chosen performer unit.
function createWorkOrder() {
  var f = window.event.target.closest('form');
  f.elements['method'].value = 'createWorkOrder';
  f.submit();
}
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
    field('newVoltSecThrough_' + r + '_212').value = t ? t.vtSecondaryMeterVoltage : '';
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
    <a href="${kss}/reportManualWorkorder?method=loadDocuments&amp;caseId=${tid}">Bilagor</a>
    <a href="${kss}/reportManualWorkorder?method=loadWOComponents&amp;caseID=${tid}">Komponenter</a>
    <a href="${kss}/installationChanges?method=getAmmWorkorderXML&amp;workorderCaseId=${tid}">AMM-XML</a></p>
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
    <%-- forwardWorkorder: the work order goes to another performer unit (its create-work-order timestamp makes the new one) --%>
    <p>Vidarebefordra till utförande enhet <input type="text" name="performerUnitId" size="8" value="<c:out value='${wo.data.performerUnit.performerUnitId}'/>"/>
      <input type="submit" value="Vidarebefordra" onclick="this.form.elements['method'].value = 'forwardWorkorder';"/></p>
  </form>
</c:forEach>
<c:if test="${not empty caseID}">
<%-- The components of a work order (loadWOComponents, addComponentToWO, saveComponentsOnWO): those of its work-order group
     priced for its performer unit, district and case date may be added; Spara stores the list. --%>
<fmt:setLocale value="sv_SE"/>
<h2>Komponenter på arbetsorder <span id="componentCase"><c:out value="${caseID}"/></span></h2>
<c:if test="${not empty validationErrors}"><p class="error"><c:forEach var="e" items="${validationErrors.errors}"><c:out value="${e.errorDescription}"/> </c:forEach></p></c:if>
<%-- a work order of the CH5 engine (loadWOComponentsCH5) keeps isCH5Case and is saved by saveComponentsOnWOCH5 --%>
<c:set var="ch5" value="${isCH5Case or param.isCH5Case}"/>
<form method="post" action="${kss}/reportManualWorkorder">
  <input type="hidden" name="method" value="${ch5 ? 'saveComponentsOnWOCH5' : 'saveComponentsOnWO'}"/>
  <input type="hidden" name="isCH5Case" value="${ch5}"/>
  <input type="hidden" name="caseID" value="<c:out value='${caseID}'/>"/>
  <input type="hidden" name="performerID" value="<c:out value='${performerID}'/>"/>
  <input type="hidden" name="districtID" value="<c:out value='${districtID}'/>"/>
  <input type="hidden" name="caseTypeID" value="<c:out value='${caseTypeID}'/>"/>
  <input type="hidden" name="caseDate" value="<fmt:formatDate value='${caseDate}' pattern='yyyy-MM-dd'/>"/>
  <table>
    <tr><th>Kod</th><th>Komponent</th><th>Antal</th><th>Enhet</th><th>Pris</th><th>Status</th><th></th></tr>
    <c:forEach var="change" items="${currentComponents}"><c:set var="cc" value="${change.newValue}"/><c:set var="n" value="${cc.id}"/>
    <tr class="component"><td><c:out value="${cc.componentCode}"/></td><td><c:out value="${cc.componentName}"/></td>
      <td><input type="text" name="quantity${n}" size="5" value="<c:out value='${cc.quantity}'/>"/></td>
      <td><c:out value="${cc.entity}"/></td><td><c:out value="${cc.price}"/></td><td><c:out value="${change.status}"/>
      <input type="hidden" name="compID${n}" value="${cc.componentID}"/><input type="hidden" name="code${n}" value="<c:out value='${cc.componentCode}'/>"/>
      <input type="hidden" name="work${n}" value="<c:out value='${cc.componentName}'/>"/><input type="hidden" name="sign${n}" value="<c:out value='${cc.sign}'/>"/>
      <input type="hidden" name="changeDate${n}" value="<fmt:formatDate value='${cc.changeDate}' pattern='yyyy-MM-dd'/>"/>
      <input type="hidden" name="entity${n}" value="<c:out value='${cc.entity}'/>"/><input type="hidden" name="priceEntity${n}" value="<c:out value='${cc.price}'/>"/>
      <input type="hidden" name="status${n}" value="${change.status}"/></td>
      <td><button type="submit" name="componentID" value="${cc.componentID}" onclick="this.form.elements['method'].value = 'removeComponentFromWO';">Ta bort</button></td></tr>
    </c:forEach>
  </table>
  <p>Arbetsorderinformation<br/><textarea name="comment" rows="2" cols="60"><c:out value="${comment}"/></textarea></p>
  <p>Komponent <select name="componentID"><option value="">Välj...</option><c:forEach var="vc" items="${validComponents}">
      <option value="${vc.id}"><c:out value="${vc.code} ${vc.name} (${vc.entity})"/></option></c:forEach></select>
    Antal <input type="text" name="quantity" size="5"/>
    <input type="submit" value="Lägg till" onclick="this.form.elements['method'].value = 'addComponentToWO';"/></p>
  <p><input type="submit" value="Spara komponenter"/>
    <%-- sendWO stores the components and sends the work order again (Skicka arbetsorder 511 on the main case, under the
         timestamp the work order was made on); negotiateComponents stores the comment and takes the components back as
         the performer's report --%>
    <input type="submit" value="Spara och skicka arbetsorder" onclick="this.form.elements['method'].value = 'sendWO';"/>
    <input type="submit" value="Förhandla komponenter" onclick="this.form.elements['method'].value = 'negotiateComponents';"/></p>
</form>
</c:if>
</body></html>
