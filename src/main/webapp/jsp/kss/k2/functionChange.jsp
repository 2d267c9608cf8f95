<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- equipinstallation?method=prepareFunctionChange&MMeterNo=..&createDate=..: a function change of a connected meter
     (session compositeFVO: its present counters, compositeNFVO: those of the new function). getNewFunction&mFunctionId=..
     fetches the new counters; saveFunctionChange ends the present counters with their end readings and starts the new
     ones on createDate (copyEndReading: the end readings as start readings). --%>
<html><head><title>Byt funktion</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Byt funktion</h1>
<c:set var="old" value="${sessionScope.compositeFVO}"/>
<c:set var="nw" value="${sessionScope.compositeNFVO}"/>
<c:choose><c:when test="${windowOption == 'close'}">
<p>Funktionsbytet är sparat.</p>
</c:when><c:otherwise>
<p>Mätare <c:out value="${old.meterComposite.meterBeanData.MMeterNo}"/>, funktion <c:out value="${old.meterComposite.meterBeanData.MFunctionId}"/></p>
<form method="post" action="equipinstallation">
<%@ include file="eqOldCounters.jspf" %>
<h2>Ny funktion <c:out value="${nw.meterComposite.meterBeanData.MFunctionId}"/></h2>
<c:if test="${not empty nw.measurandTable}">
<%@ include file="eqNewCounters.jspf" %>
<input type="checkbox" name="copyEndReading" value="Y"> Slutställningar som startställningar<br>
Utfört <input name="createDate" size="16" value="<c:out value='${old.createDate}'/>">
<button type="submit" name="method" value="saveFunctionChange">Spara funktionsbyte</button>
</c:if>
</form>
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="getNewFunction">
  Ny funktion <input name="mFunctionId" size="6"> <button type="submit">Hämta funktion</button>
</form>
</c:otherwise></c:choose>
<p><a href="equipinstallation?method=showEquipment&amp;searchMeterNo=<c:out value='${old.meterComposite.meterBeanData.MMeterNo}'/>">Tillbaka</a></p>
</body></html>
