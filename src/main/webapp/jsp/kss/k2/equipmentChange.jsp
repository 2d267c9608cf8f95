<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- equipinstallation?method=prepareEquipmentChange&MMeterNo=..&createDate=..: a meter change on the case (session
     compositeEQVO: the meter taken down, compositeNEQVO: the new one). searchNewMeter / addNewMeterToConf take the new
     meter, changeFunctionForNewMeter its function, *NewConf its transformers; saveEquipmentChange carries it out on
     createDate (windowOption close: done). --%>
<html><head><title>Byt mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Byt mätare</h1>
<c:set var="ei" value="${sessionScope.compositeEQIVO}"/>
<c:set var="old" value="${sessionScope.compositeEQVO}"/>
<c:set var="nw" value="${sessionScope.compositeNEQVO}"/>
<c:set var="nwNo" value="${nw.meterComposite.meterBeanData.MMeterNo}"/>
<c:choose><c:when test="${windowOption == 'close'}">
<p>Mätarbytet är sparat.</p>
</c:when><c:otherwise>
<p>Anläggning <c:out value="${old.instMeterBean.imInstallationId} (${old.instMeterBean.imNetwork})"/>, ärende <c:out value="${ei.caseVO.caseBeanData.caseId}"/></p>
<h2>Mätare som tas ner: <c:out value="${old.instMeterBean.imMeterNo}"/></h2>
<form method="post" action="equipinstallation">
<%@ include file="eqOldCounters.jspf" %>
<h2>Ny mätare: <c:out value="${nwNo}"/></h2>
<input type="hidden" name="MMeterNo" value="<c:out value='${nwNo}'/>">
<c:if test="${not empty nwNo}">
<%@ include file="eqNewCounters.jspf" %>
</c:if>
Utfört <input name="createDate" size="16" value="<c:out value='${ei.caseVO.caseBeanData.caseDate}'/>">
<button type="submit" name="method" value="saveEquipmentChange">Spara mätarbyte</button>
</form>
<form method="get" action="equipinstallation">
  Mätarnr <input name="MMeterNo"> <button type="submit" name="method" value="addNewMeterToConf">Hämta mätare</button>
  <button type="submit" name="method" value="searchNewMeter">Sök mätare</button>
</form>
<c:if test="${not empty nwNo}">
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="changeFunctionForNewMeter">
  Funktion <input name="mFunctionId" size="6" value="<c:out value='${nw.meterComposite.meterBeanData.MFunctionId}'/>"> <button type="submit">Byt funktion</button>
</form>
<c:set var="tc" value="${nw}"/><c:set var="tcMeterNo" value="${fn:escapeXml(nwNo)}"/><c:set var="sfx" value="New"/>
<%@ include file="eqTransfRows.jspf" %>
</c:if>
</c:otherwise></c:choose>
<p><a href="equipinstallation?method=showEquipment&amp;searchMeterNo=<c:out value='${old.instMeterBean.imMeterNo}'/>">Tillbaka</a></p>
</body></html>
