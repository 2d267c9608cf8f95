<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- equipinstallation?method=prepareClockFunctionChange: the function of the installation's clock (compositeEQIVO's
     clockBean) and the meters on the clock (session equipmentColl); saveClockFunctionChange&clFunctionId=..&createDate=..
     stores the new function (the same as the installation's meters; one installation on the clock). --%>
<html><head><title>Byt urets funktion</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Byt urets funktion</h1>
<c:set var="ei" value="${sessionScope.compositeEQIVO}"/>
<c:choose><c:when test="${windowOption == 'close'}">
<p>Urets funktion är bytt.</p>
</c:when><c:otherwise>
<p>Ur <c:out value="${ei.clockBean.clClockId}"/>, funktion <c:out value="${ei.clockBean.clFunctionId}"/></p>
<table border="1">
  <tr><th>Mätare på uret</th><th>Anläggning</th><th>Funktion</th></tr>
  <c:forEach var="m" items="${sessionScope.equipmentColl}"><tr><td><c:out value="${m.meterComposite.meterBeanData.MMeterNo}"/></td><td><c:out value="${m.instMeterBean.imInstallationId}"/></td><td><c:out value="${m.meterComposite.meterBeanData.MFunctionId}"/></td></tr></c:forEach>
</table>
<form method="post" action="equipinstallation">
  <input type="hidden" name="method" value="saveClockFunctionChange">
  Ny funktion <input name="clFunctionId" size="6"> Utfört <input name="createDate" size="16" value="<c:out value='${ei.caseVO.caseBeanData.caseDate}'/>">
  <button type="submit">Spara</button>
</form>
</c:otherwise></c:choose>
<p><a href="equipinstallation?method=showEquipment&amp;searchMeterNo=<c:out value='${ei.searchMeterNo}'/>">Tillbaka</a></p>
</body></html>
