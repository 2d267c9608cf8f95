<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- InstallationChangesAction (installationChangesDistHeat, forward installationChangesDH): district-heating installation
     changes as errands of the CH5 engine (errandInfo) with the case row (caseData). Open an errand (searchCase), search a
     delivery site (searchInstallation), register an errand on it (createCase: type and delivery site required, the
     errand date too when checkCaseDate is set), set and clear its timestamps (saveSingleTimestamp, regretActivity), open
     the activity of a timestamp (getInstallationMeterChangeInfo), save the errand information (saveCase with the
     target activity), the main changes (saveMainChanges: ordered power, product code) and the customer (searchCustomer).
     The errand's meters (each new or changed meter, the one it replaces, its registers); in the meter change and new
     meter activities a meter of the storage is put on (loadNewCaseMeter: meterNo_m0 with its function, the replaced
     meter meterNo_om0; sets 459 Ny mätare) and taken off again (removeNewCaseMeter clears 459). --%>
<fmt:setLocale value="sv_SE"/>
<html><head><title>FOCUS - Installationsändring fjärrvärme</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="ic" value="${kss}/installationChangesDistHeat"/>
<h1>Installationsändring fjärrvärme</h1>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="searchCase"/>
  Ärendenummer <input type="text" name="errandId" size="10"/> <input type="submit" value="Sök ärende"/>
</form>
<c:choose>
<c:when test="${empty errandInfo.id}">
<h2>Sök anläggning</h2>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="searchInstallation"/>
  Anläggning <input type="text" name="installationIdSearch" size="12" value="<c:out value='${param.installationIdSearch}'/>"/>
  <input type="submit" value="Sök anläggning"/>
</form>
<c:if test="${not empty deliveryPointSearchResult}">
<p>Anläggning <span id="deliverySiteId"><c:out value="${deliveryPointSearchResult.deliverySiteId}"/></span></p>
</c:if>
<h2>Nytt ärende</h2>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="createCase"/>
  <input type="hidden" name="checkCaseDate" value="true"/>
  <input type="hidden" name="errandTime" value="08:00:00"/>
  <table>
    <tr><td>Ärendetyp</td><td><select name="errandTypeId"><option value=""></option><option value="10002">10002 Mätarbyte fjärrvärme</option></select></td></tr>
    <tr><td>Anläggning</td><td><input type="text" name="installationIdSearch" size="12" value="<c:out value='${deliveryPointSearchResult.deliverySiteId}'/>"/></td></tr>
    <tr><td>Ärendedatum (ÅÅÅÅ-MM-DD)</td><td><input type="text" name="errandDate" size="10"/></td></tr>
    <tr><td>Orsak</td><td><input type="text" name="caseReasonId" size="8"/></td></tr>
    <tr><td>Ärendeinformation</td><td><textarea name="errandInformation" rows="3" cols="60"></textarea></td></tr>
  </table>
  <input type="submit" value="Registrera"/>
</form>
</c:when>
<c:otherwise>
<c:set var="eid" value="${errandInfo.id}"/>
<h2>Ärende <span id="errandId"><c:out value="${eid}"/></span></h2>
<c:if test="${not empty targetActivity}"><p>Aktivitet: <span id="targetActivity"><c:out value="${targetActivity}"/></span></p></c:if>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${errandInfo.errandTypeId}"/> <c:out value="${caseData.caseName}"/></td></tr>
  <tr><td>Status</td><td><span id="status"><c:out value="${errandInfo.status}"/></span></td></tr>
  <tr><td>Orsak</td><td><c:out value="${errandInfo.reason}"/></td></tr>
  <tr><td>Ärendedatum</td><td><fmt:formatDate value="${errandInfo.errandDate}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Anläggning</td><td><span id="installationId"><c:out value="${caseData.installationId}"/></span></td></tr>
  <tr><td>Kund</td><td><span id="customerId"><c:out value="${caseData.customerId}"/></span></td></tr>
  <tr><td>Ärendeinformation</td><td><span id="errandInformation"><c:out value="${errandInfo.errandInformation}"/></span></td></tr>
</table>
<h2>Tidslägen</h2>
<table border="1">
  <tr><th>Tidsläge</th><th>Datum</th><th>Signatur</th><th></th></tr>
  <c:forEach var="ts" items="${errandInfo.timestamps}">
  <tr><td><c:out value="${ts.timestampId}"/> <c:out value="${ts.header}"/></td>
    <td><fmt:formatDate value="${ts.timestampDate}" pattern="yyyy-MM-dd HH:mm"/></td><td><c:out value="${ts.timestampSignature}"/></td>
    <td><a href="${ic}?method=getInstallationMeterChangeInfo&amp;errandId=${eid}&amp;errandTypeId=${errandInfo.errandTypeId}&amp;timestampId=${ts.timestampId}">Visa aktivitet</a>
      <c:choose>
        <c:when test="${empty ts.timestampDate}"><a class="set" href="${ic}?method=saveSingleTimestamp&amp;errandId=${eid}&amp;setTimestampId=${ts.timestampId}&amp;setCaseTimestampSign=${pageContext.request.remoteUser}">Sätt</a></c:when>
        <c:otherwise><a class="regret" href="${ic}?method=regretActivity&amp;errandId=${eid}&amp;selectedCaseTimestampId=${ts.id}">Ångra</a></c:otherwise>
      </c:choose></td></tr>
  </c:forEach>
</table>
<h2>Mätare</h2>
<c:set var="meterType" value="<%= com.norlelor.wms.casehandling.model.base.ErrandMeter.class %>"/>
<table border="1" id="meters">
  <tr><th>Mätare</th><th>Funktion</th><th>Räkneverk</th><th>Ersätter</th></tr>
  <c:forEach var="ch" items="${errandInfo.getChangeItems(meterType)}">
  <tr><td class="meterNo"><c:out value="${ch.to.meterNo}"/></td><td class="function"><c:out value="${ch.to.meterFunctionId}"/></td>
    <td><c:forEach var="reg" items="${ch.to.registers}"><span class="register"><c:out value="${reg.counterNumber} ${reg.counterTypeCode} ${reg.meteringUnit}"/></span><br/></c:forEach></td>
    <td><c:out value="${ch.from.meterNo}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${targetActivity == 'installationChangesChangeMeter' or targetActivity == 'installationChangesAddMeter'}">
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="loadNewCaseMeter"/>
  <input type="hidden" name="errandId" value="${eid}"/><input type="hidden" name="caseId" value="${eid}"/>
  <input type="hidden" name="errandTypeId" value="${errandInfo.errandTypeId}"/>
  <input type="hidden" name="targetActivity" value="installationChangesAddMeter"/>
  <input type="hidden" name="meterFunctionId_m_orig0" value=""/>
  Ny mätare <input type="text" name="meterNo_m0" size="12"/> Funktion <input type="text" name="meterFunctionId_m0" size="8"/>
  Ersätter mätare <input type="text" name="meterNo_om0" size="12"/>
  <input type="submit" value="Lägg på mätare"/>
</form>
<p><a href="${ic}?method=removeNewCaseMeter&amp;errandId=${eid}">Ta bort ny mätare</a></p>
</c:if>
<h2>Ärendeinformation</h2>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="saveCase"/>
  <input type="hidden" name="errandId" value="${eid}"/><input type="hidden" name="caseId" value="${eid}"/>
  <input type="hidden" name="errandTypeId" value="${errandInfo.errandTypeId}"/>
  <input type="hidden" name="setActivity" value="true"/>
  <input type="hidden" name="targetActivity" value="<c:out value='${targetActivity}'/>"/>
  <textarea name="errandInformation" rows="3" cols="60"><c:out value="${errandInfo.errandInformation}"/></textarea>
  <input type="submit" value="Spara"/>
</form>
<h2>Huvudändringar</h2>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="saveMainChanges"/>
  <input type="hidden" name="caseId" value="${eid}"/>
  <input type="hidden" name="errandTypeId" value="${errandInfo.errandTypeId}"/>
  <input type="hidden" name="targetActivity" value="installationChangesMainChanges"/>
  Beställd effekt <input type="text" name="orderedPower" size="8"/> Produktkod <input type="text" name="productCode" size="8"/>
  <input type="submit" value="Spara huvudändringar"/>
</form>
<h2>Kund</h2>
<form method="post" action="${ic}">
  <input type="hidden" name="method" value="searchCustomer"/>
  <input type="hidden" name="errandId" value="${eid}"/><input type="hidden" name="caseId" value="${eid}"/>
  <input type="hidden" name="errandTypeId" value="${errandInfo.errandTypeId}"/>
  Kundnummer <input type="text" name="customerId" size="10"/> <input type="submit" value="Lägg till kund"/>
</form>
<p><a href="${ic}?method=searchCase&amp;errandId=${eid}">Ladda om</a> |
   <a href="${ic}?method=dispatch&amp;dispatchPage=installationChangesDH">Nytt ärende</a></p>
</c:otherwise>
</c:choose>
</body></html>
