<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- equipinstallation?method=prepareDebitConstantChange&MMeterNo=..&createDate=.. (saveDebitConstantChange), or
     prepareUpdateMeasurand&IInstallationId=..&INetwork=.. for an installation with one meter (saveUpdateMeasurand): the
     meter's counters (session debitConstantComp) with their debit constant, name, unit and consumption pattern;
     a changed constant is stored from createDate with the end reading as the reading of the change. --%>
<html><head><title>Ändra mätpunkt</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<c:set var="upd" value="${fn:contains(param.method, 'UpdateMeasurand')}"/>
<h1><c:out value="${upd ? 'Ändra mätpunkt' : 'Byt debiteringskonstant'}"/></h1>
<c:set var="dc" value="${sessionScope.debitConstantComp}"/>
<c:set var="mb" value="${dc.meterComposite.meterBeanData}"/>
<c:choose><c:when test="${windowOption == 'close'}">
<p>Ändringen är sparad.</p>
</c:when><c:otherwise>
<p>Mätare <c:out value="${mb.MMeterNo}"/>, funktion <c:out value="${mb.MFunctionId}"/>, anläggning <c:out value="${dc.instMeterBean.imInstallationId} (${dc.instMeterBean.imNetwork})"/></p>
<c:if test="${not empty mb.MMeterNo}">
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="${upd ? 'saveUpdateMeasurand' : 'saveDebitConstantChange'}">
  <input type="hidden" name="MMeterNo" value="<c:out value='${mb.MMeterNo}'/>">
  <input type="hidden" name="mFunctionId" value="<c:out value='${mb.MFunctionId}'/>">
  <input type="hidden" name="installationId" value="<c:out value='${dc.instMeterBean.imInstallationId}'/>">
  <input type="hidden" name="network" value="<c:out value='${dc.instMeterBean.imNetwork}'/>">
  <input type="hidden" name="imStartDate" value="<c:out value='${dc.instMeterBean.imStartDate}'/>">
  <input type="hidden" name="noOfCounters" value="${fn:length(dc.measurandTable)}">
  <table border="1">
    <tr><th>Räkneverk</th><th>Mätpunkt</th><th>Namn</th><th>Enhet</th><th>Debiteringskonstant</th><th>Förbrukningsmönster</th><th>Ställning</th></tr>
    <c:forEach var="e" items="${dc.measurandTable}" varStatus="st">
    <c:set var="mv" value="${e.value}"/>
    <tr><td><c:out value="${e.key}"/><input type="hidden" name="counterId${st.count}" value="<c:out value='${e.key}'/>"></td>
        <td><c:out value="${mv.measurandId}"/><input type="hidden" name="measurandId${st.count}" value="<c:out value='${mv.measurandId}'/>"></td>
        <td><input name="measurandName${st.count}" value="<c:out value='${mv.measurandName}'/>"></td>
        <td><input name="measurandUnit${st.count}" size="5" value="<c:out value='${mv.unitIdInternal}'/>"></td>
        <td><input name="ImdDebitConstant${st.count}" size="5" value="<c:out value='${dc.instMeasurandTable[e.key].imdDebitConstant}'/>"></td>
        <td><input name="consmptPatt${st.count}" size="5" value="<c:out value='${mv.consmptPatt}'/>"></td>
        <td><input name="endReading${st.count}" size="8"></td></tr>
    </c:forEach>
  </table>
  Utfört <input name="createDate" size="16" value="<c:out value='${dc.createDate}'/>">
  <button type="submit">Spara</button>
</form>
</c:if>
</c:otherwise></c:choose>
</body></html>
