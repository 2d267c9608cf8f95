<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchVoltageTransfManuf: the voltage transformer makes (voltageTransfManufList of VoltageTransfManufBeanData, criteria vtmbean);
     Välj takes one to the transformer kept in the session (compositeVTVO) with addVTManufToVTransf&vtmManufId=... --%>
<html><head><title>Spänningstransformatorfabrikat</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Spänningstransformatorfabrikat</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchVoltageTransfManuf">
  Reg.kod <input name="vtmManufId" value="<c:out value='${vtmbean.vtmManufId}'/>">
  Fabrikatkod <input name="vtmManufCode" value="<c:out value='${vtmbean.vtmManufCode}'/>">
  Typ <input name="vtmTypeName" value="<c:out value='${vtmbean.vtmTypeName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Reg.kod</th><th>Fabrikatkod</th><th>Typ</th><th></th></tr>
  <c:forEach var="m" items="${voltageTransfManufList}">
  <tr><td><c:out value="${m.vtmManufId}"/></td><td><c:out value="${m.vtmManufCode}"/></td><td><c:out value="${m.vtmTypeName}"/></td>
      <td><a href="equipment?method=addVTManufToVTransf&amp;vtmManufId=<c:out value='${m.vtmManufId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=voltagetransform">Tillbaka till transformatorn</a></p>
</body></html>
