<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Servis of a connection case (conServis): prepareConServis fetches the case and its servis, saveConServis stores
     the servis (without a number it gets a new one) and the case's servis number. --%>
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
<h2>Sök servis</h2>
<%-- searchConServis lists the servises matching the number or address; Välj fetches one onto the case (getConServis) --%>
<form method="post" action="${pageContext.request.contextPath}/KSS/conServis">
  <input type="hidden" name="method" value="searchConServis"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  Servisnr <input name="SServisNo" size="10"/> Adress <input name="SStreet" size="20"/>
  <input type="submit" value="Sök"/>
</form>
<c:if test="${not empty result}">
<table>
  <tr><th>Servisnr</th><th>Adress</th><th>Servistyp</th><th></th></tr>
  <c:forEach var="s" items="${result}">
  <tr><td class="servisNo"><c:out value="${s.SServisNo}"/></td><td><c:out value="${s.SStreet}"/></td><td><c:out value="${s.SServisType}"/></td>
    <td><a href="${pageContext.request.contextPath}/KSS/conServis?method=getConServis&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;caseId=<c:out value='${cc.caseId}'/>&amp;servisNo=<c:out value='${s.SServisNo}'/>">Välj</a></td></tr>
  </c:forEach>
</table>
</c:if>
<%-- clearServis takes the servis number off the shown case (until it is saved); clearServisData marks the shown servis
     as destroyed by Focus --%>
<form method="post" action="${pageContext.request.contextPath}/KSS/conServis">
  <input type="hidden" name="method" value="clearServis"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="submit" value="Töm servisnr"/>
</form>
<form method="post" action="${pageContext.request.contextPath}/KSS/conServis">
  <input type="hidden" name="method" value="clearServisData"/>
  <input type="hidden" name="caseId" value="<c:out value='${cc.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${cc.caseTypeId}'/>"/>
  <input type="hidden" name="SServisNo" value="<c:out value='${sdata.SServisNo}'/>"/>
  <input type="hidden" name="SGisServerId" value="<c:out value='${sdata.SGisServerId}'/>"/>
  <input type="submit" value="Töm servisdata (avvecklad)"/>
</form>
<p><a href="${pageContext.request.contextPath}/KSS/conServis?method=prepareServis&amp;caseId=<c:out value='${cc.caseId}'/>&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>">Servisbild</a></p>
<p><a href="${pageContext.request.contextPath}/KSS/conServis?method=prepareConServis&amp;caseTypeId=<c:out value='${cc.caseTypeId}'/>&amp;caseId=<c:out value='${cc.caseId}'/>">Hämta servis</a></p>
</body></html>
