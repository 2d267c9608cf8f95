<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCurrentTransfManuf: the current transformer makes (currentTransfManufList of CurrentTransfManufBeanData, criteria ctmbean);
     Välj takes one to the transformer kept in the session (compositeCTVO) with addCTManufToCTransf&ctmManufId=... --%>
<html><head><title>Strömtransformatorfabrikat</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Strömtransformatorfabrikat</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchCurrentTransfManuf">
  Reg.kod <input name="ctmManufId" value="<c:out value='${ctmbean.ctmManufId}'/>">
  Fabrikatkod <input name="ctmManufCode" value="<c:out value='${ctmbean.ctmManufCode}'/>">
  Typ <input name="ctmTypeName" value="<c:out value='${ctmbean.ctmTypeName}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Reg.kod</th><th>Fabrikatkod</th><th>Typ</th><th></th></tr>
  <c:forEach var="m" items="${currentTransfManufList}">
  <tr><td><c:out value="${m.ctmManufId}"/></td><td><c:out value="${m.ctmManufCode}"/></td><td><c:out value="${m.ctmTypeName}"/></td>
      <td><a href="equipment?method=addCTManufToCTransf&amp;ctmManufId=<c:out value='${m.ctmManufId}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=currenttransform">Tillbaka till transformatorn</a></p>
</body></html>
