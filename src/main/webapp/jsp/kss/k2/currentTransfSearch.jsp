<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchCurrentTransf of the equipment register (equipment?method=searchCurrentTransf; showpage=true: the empty
     search): the current transformers found (currentTransfList of CurrentTransfBeanData, criteria criteriabean),
     each opened with equipment?method=viewCurrentTransf. --%>
<html><head><title>Strömtransformatorer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Strömtransformatorer</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchCurrentTransf">
  Egendomsnr <input name="ctCurrentTransfId" value="<c:out value='${criteriabean.ctCurrentTransfId}'/>">
  Fabriksnr <input name="ctFactoryId" value="<c:out value='${criteriabean.ctFactoryId}'/>">
  Ägare <input name="ctOwnerId" value="<c:out value='${criteriabean.ctOwnerId}'/>">
  Status <input name="ctStatus" size="8" value="<c:out value='${criteriabean.ctStatus}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Egendomsnr</th><th>Fabriksnr</th><th>Fabrikat</th><th>Mätkonstant</th><th>Ägare</th><th>Status</th></tr>
  <c:forEach var="t" items="${currentTransfList}">
  <tr><td><a href="equipment?method=viewCurrentTransf&amp;ctCurrentTransfId=<c:out value='${t.ctCurrentTransfId}'/>"><c:out value="${t.ctCurrentTransfId}"/></a></td>
      <td><c:out value="${t.ctFactoryId}"/></td><td><c:out value="${t.ctManufId}"/></td><td><c:out value="${t.ctMeasureConstant}"/></td>
      <td><c:out value="${t.ctOwnerId}"/></td><td><c:out value="${t.ctStatus}"/></td></tr>
  </c:forEach>
</table>
<p><a href="equipment?method=dispatch&amp;dispatchPage=currenttransform&amp;newSession=true">Ny strömtransformator</a></p>
</body></html>
