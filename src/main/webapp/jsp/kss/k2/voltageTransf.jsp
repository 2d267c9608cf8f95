<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- voltagetransform: one voltage transformer of the equipment register (session compositeVTVO; empty: a new one).
     saveVoltageTransf creates or changes it, deleteVoltageTransf removes it (not an active one); the make by its
     registration code (addVTManufToVTransf&vtmManufId=..) or from the make search (searchVoltageTransfManuf). --%>
<html><head><title>Spänningstransformator</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Spänningstransformator</h1>
<c:set var="ct" value="${sessionScope.compositeVTVO.voltageTransfBeanData}"/>
<c:set var="ctm" value="${sessionScope.compositeVTVO.voltageTransfManufBeanData}"/>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="saveVoltageTransf">
  <table>
    <tr><td>Egendomsnr</td><td><input name="vtVoltageTransfId" value="<c:out value='${ct.vtVoltageTransfId}'/>"></td></tr>
    <tr><td>Fabriksnr</td><td><input name="vtFactoryId" value="<c:out value='${ct.vtFactoryId}'/>"></td></tr>
    <tr><td>Fabrikat</td><td><c:set var="mk" value="${empty ctm.vtmManufId ? ct.vtManufId : ctm.vtmManufId}"/><input type="hidden" name="vtManufId" value="<c:out value='${mk}'/>"><input name="vtmManufId" value="<c:out value='${mk}'/>">
        <c:out value="${ctm.vtmTypeName}"/>
        <button type="submit" formaction="equipment?method=addVTManufToVTransf">Hämta fabrikat</button>
        <button type="submit" formaction="equipment?method=searchVoltageTransfManuf&amp;showpage=true">Sök fabrikat</button></td></tr>
    <tr><td>Ägare</td><td><input name="vtOwnerId" value="<c:out value='${ct.vtOwnerId}'/>"></td></tr>
    <tr><td>Status</td><td><input name="vtStatus" value="<c:out value='${ct.vtStatus}'/>"></td></tr>
    <tr><td>Primärspänning</td><td><input name="vtPrimaryVoltage" value="<c:out value='${ct.vtPrimaryVoltage}'/>"></td></tr>
    <tr><td>Sekundärspänning mätkärna</td><td><input name="vtSecondaryMeterVoltage" value="<c:out value='${ct.vtSecondaryMeterVoltage}'/>"></td></tr>
    <tr><td>Tillverkningsår (ÅÅÅÅ)</td><td><input name="vtManufactureDate" value="<c:out value='${fn:substring(ct.vtManufactureDate, 0, 4)}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty ct.vtVoltageTransfId}">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="deleteVoltageTransf">
  <input type="hidden" name="vtVoltageTransfId" value="<c:out value='${ct.vtVoltageTransfId}'/>">
  <input type="hidden" name="vtStatus" value="<c:out value='${ct.vtStatus}'/>">
  <button type="submit">Ta bort</button>
</form>
</c:if>
<p><a href="equipment?method=searchVoltageTransf&amp;showpage=true">Sök spänningstransformatorer</a></p>
</body></html>
