<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- currenttransform: one current transformer of the equipment register (session compositeCTVO; empty: a new one).
     saveCurrentTransf creates or changes it (a changed measure constant asks first: messageHash, messageOk=Y),
     deleteCurrentTransf removes it (not an active one); the make by its registration code (addCTManufToCTransf&ctmManufId=..)
     or from the make search (searchCurrentTransfManuf). --%>
<html><head><title>Strömtransformator</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Strömtransformator</h1>
<c:set var="ct" value="${sessionScope.compositeCTVO.currentTransfBeanData}"/>
<c:set var="ctm" value="${sessionScope.compositeCTVO.currentTransfManufBeanData}"/>
<c:if test="${not empty messageHash.alertMsg}"><p><c:out value="${messageHash.alertMsg}"/></p></c:if>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="saveCurrentTransf">
  <input type="hidden" name="newTrafo" value="<c:out value='${empty ct.ctCurrentTransfId ? "Y" : "N"}'/>">
  <input type="hidden" name="messageOk" value="<c:out value='${empty messageHash.alertMsg ? "N" : "Y"}'/>">
  <table>
    <tr><td>Egendomsnr</td><td><input name="ctCurrentTransfId" value="<c:out value='${ct.ctCurrentTransfId}'/>"></td></tr>
    <tr><td>Fabriksnr</td><td><input name="ctFactoryId" value="<c:out value='${ct.ctFactoryId}'/>"></td></tr>
    <tr><td>Fabrikat</td><td><c:set var="mk" value="${empty ctm.ctmManufId ? ct.ctManufId : ctm.ctmManufId}"/><input type="hidden" name="ctManufId" value="<c:out value='${mk}'/>"><input name="ctmManufId" value="<c:out value='${mk}'/>">
        <c:out value="${ctm.ctmTypeName}"/>
        <button type="submit" formaction="equipment?method=addCTManufToCTransf">Hämta fabrikat</button>
        <button type="submit" formaction="equipment?method=searchCurrentTransfManuf&amp;showpage=true">Sök fabrikat</button></td></tr>
    <tr><td>Ägare</td><td><input name="ctOwnerId" value="<c:out value='${ct.ctOwnerId}'/>"></td></tr>
    <tr><td>Status</td><td><input name="ctStatus" value="<c:out value='${ct.ctStatus}'/>"></td></tr>
    <tr><td>Mätkonstant</td><td><input name="ctMeasureConstant" value="<c:out value='${ct.ctMeasureConstant}'/>"></td></tr>
    <tr><td>Primärström</td><td><input name="ctPrimaryCurrent" value="<c:out value='${ct.ctPrimaryCurrent}'/>"></td></tr>
    <tr><td>Tillverkningsår (ÅÅÅÅ)</td><td><input name="ctManufactureDate" value="<c:out value='${fn:substring(ct.ctManufactureDate, 0, 4)}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty ct.ctCurrentTransfId}">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="deleteCurrentTransf">
  <input type="hidden" name="ctCurrentTransfId" value="<c:out value='${ct.ctCurrentTransfId}'/>">
  <input type="hidden" name="ctStatus" value="<c:out value='${ct.ctStatus}'/>">
  <button type="submit">Ta bort</button>
</form>
</c:if>
<p><a href="equipment?method=searchCurrentTransf&amp;showpage=true">Sök strömtransformatorer</a></p>
</body></html>
