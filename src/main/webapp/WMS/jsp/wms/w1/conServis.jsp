<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis of a connection case (conServis): prepareConServis fetches the case and its servis, saveConServis stores
     the servis (new or existing number) and the case's servis number. --%>
<html><head><title>FOCUS - Servis</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="cc" value="${mainConnectionCase}"/>
<h1>Servis för anslutningsärende <span id="caseId"><c:out value="${cc.caseId}"/></span></h1>
<p>Ärendets servisnr: <span id="caseServisNo"><c:out value="${cc.caseServisInfo.servisNo}"/></span>
<c:if test="${alreadyExisting}"> (servisen fanns sedan tidigare)</c:if></p>
<form method="post" action="${pageContext.request.contextPath}/KSS/conServis">
  <input type="hidden" name="method" value="saveConServis"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${cc.districtId}'/>"/>
  <table>
    <tr><td>Servisnr</td><td><input name="SServisNo" value="<c:out value='${sdata.SServisNo}'/>"/></td></tr>
    <tr><td>GIS-server</td><td><input name="SGisServerId" value="<c:out value='${sdata.SGisServerId}'/>"/></td></tr>
    <tr><td>Adress</td><td><input name="SStreet" value="<c:out value='${sdata.SStreet}'/>"/></td></tr>
    <tr><td>Servistyp</td><td><input name="SServisType" value="<c:out value='${sdata.SServisType}'/>"/></td></tr>
    <tr><td>Kabeltyp</td><td><input name="SCableType" value="<c:out value='${sdata.SCableType}'/>"/></td></tr>
    <tr><td>Servisledn.säkr</td><td><input name="SCableFuse" value="<c:out value='${sdata.SCableFuse}'/>"/></td></tr>
    <tr><td>Servissäkring</td><td><input name="SFuse" value="<c:out value='${sdata.SFuse}'/>"/></td></tr>
  </table>
  <p><input type="submit" value="Spara servis"/></p>
</form>
<p><a href="${pageContext.request.contextPath}/KSS/conServis?method=prepareConServis&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;caseId=<c:out value='${cc.caseId}'/>">Hämta servis</a></p>
</body></html>
