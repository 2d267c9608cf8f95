<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- equipinstallation?method=search[New]CurrentTransf / search[New]VoltageTransf: the transformers found
     (currentTransfList / voltageTransfList) for position ctConfNo / vtConfNo of meter MMeterNo; a chosen one goes to
     backMethod (addCTransfToConf, addCTransfToNewConf, addVTransfToConf, addVTransfToNewConf). --%>
<html><head><title>Sök transformator</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök transformator</h1>
<form method="get" action="equipinstallation">
  <input type="hidden" name="method" value="${doMethod}">
  <input type="hidden" name="MMeterNo" value="<c:out value='${MMeterNo}'/>">
  <c:choose><c:when test="${not empty ctConfNo}">
  <input type="hidden" name="ctConfNo" value="<c:out value='${ctConfNo}'/>">
  Egendomsnr <input name="ctCurrentTransfId" value="<c:out value='${criteriabean.ctCurrentTransfId}'/>">
  Status <input name="ctStatus" size="8" value="<c:out value='${criteriabean.ctStatus}'/>">
  </c:when><c:otherwise>
  <input type="hidden" name="vtConfNo" value="<c:out value='${vtConfNo}'/>">
  Egendomsnr <input name="vtVoltageTransfId" value="<c:out value='${criteriabean.vtVoltageTransfId}'/>">
  Status <input name="vtStatus" size="8" value="<c:out value='${criteriabean.vtStatus}'/>">
  </c:otherwise></c:choose>
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Egendomsnr</th><th>Fabriksnr</th><th>Status</th></tr>
  <c:forEach var="t" items="${currentTransfList}">
  <tr><td><a href="equipinstallation?method=${backMethod}&amp;ctCurrentTransfId=<c:out value='${t.ctCurrentTransfId}'/>&amp;ctConfNo=<c:out value='${ctConfNo}'/>&amp;MMeterNo=<c:out value='${MMeterNo}'/>"><c:out value="${t.ctCurrentTransfId}"/></a></td>
      <td><c:out value="${t.ctFactoryId}"/></td><td><c:out value="${t.ctStatus}"/></td></tr>
  </c:forEach>
  <c:forEach var="t" items="${voltageTransfList}">
  <tr><td><a href="equipinstallation?method=${backMethod}&amp;vtVoltageTransfId=<c:out value='${t.vtVoltageTransfId}'/>&amp;vtConfNo=<c:out value='${vtConfNo}'/>&amp;MMeterNo=<c:out value='${MMeterNo}'/>"><c:out value="${t.vtVoltageTransfId}"/></a></td>
      <td><c:out value="${t.vtFactoryId}"/></td><td><c:out value="${t.vtStatus}"/></td></tr>
  </c:forEach>
</table>
</body></html>
