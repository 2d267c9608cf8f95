<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchVoltageTransf of the equipment register (equipment?method=searchVoltageTransf; showpage=true: the empty
     search): the voltage transformers found (voltageTransfList of VoltageTransfBeanData, criteria criteriabean),
     each opened with equipment?method=viewVoltageTransf. --%>
<html><head><title>Spänningstransformatorer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Spänningstransformatorer</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchVoltageTransf">
  Egendomsnr <input name="vtVoltageTransfId" value="<c:out value='${criteriabean.vtVoltageTransfId}'/>">
  Fabriksnr <input name="vtFactoryId" value="<c:out value='${criteriabean.vtFactoryId}'/>">
  Ägare <input name="vtOwnerId" value="<c:out value='${criteriabean.vtOwnerId}'/>">
  Status <input name="vtStatus" size="8" value="<c:out value='${criteriabean.vtStatus}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Egendomsnr</th><th>Fabriksnr</th><th>Fabrikat</th><th>Ägare</th><th>Status</th></tr>
  <c:forEach var="t" items="${voltageTransfList}">
  <tr><td><a href="equipment?method=viewVoltageTransf&amp;vtVoltageTransfId=<c:out value='${t.vtVoltageTransfId}'/>"><c:out value="${t.vtVoltageTransfId}"/></a></td>
      <td><c:out value="${t.vtFactoryId}"/></td><td><c:out value="${t.vtManufId}"/></td>
      <td><c:out value="${t.vtOwnerId}"/></td><td><c:out value="${t.vtStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=voltagetransform&amp;newSession=true">Ny spänningstransformator</a></p>
</body></html>
