<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- meter: a meter of the register (session compositeMVO); the form creates or changes it
     (equipment?method=saveMeter; manufacture year as ÅÅÅÅ) or removes it (deleteMeter, not an active meter); the make by
     its registration code (addMeterManufToMeter&mmManufId=..) or from the make search (searchMeterManuf). --%>
<html><head><title>Mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Mätare</h1>
<p><a href="equipment?method=searchMeter&amp;showpage=true">Sök mätare</a> | <a href="equipment?method=dispatch&amp;dispatchPage=meter&amp;newSession=true">Ny mätare</a></p>
<c:set var="m" value="${compositeMVO.meterBeanData}"/>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="saveMeter">
  <table>
    <tr><td>Mätarnr</td><td><input name="MMeterNo" value="<c:out value='${m.MMeterNo}'/>"></td></tr>
    <c:set var="mm" value="${empty compositeMVO.meterManufBeanData.mmManufId ? m.MManufId : compositeMVO.meterManufBeanData.mmManufId}"/>
    <tr><td>Fabrikat (reg.kod)</td><td><input type="hidden" name="MManufId" value="<c:out value='${mm}'/>"><input name="mmManufId" value="<c:out value='${mm}'/>">
        <c:out value="${compositeMVO.meterManufBeanData.mmTypeName}"/>
        <button type="submit" formaction="equipment?method=addMeterManufToMeter">Hämta fabrikat</button>
        <button type="submit" formaction="equipment?method=searchMeterManuf&amp;showpage=true">Sök fabrikat</button></td></tr>
    <tr><td>Status</td><td><input name="MStatus" value="<c:out value='${m.MStatus}'/>"></td></tr>
    <tr><td>Funktion</td><td><input name="MFunctionId" value="<c:out value='${m.MFunctionId}'/>"></td></tr>
    <tr><td>Fabriksnr</td><td><input name="MFactoryId" value="<c:out value='${m.MFactoryId}'/>"></td></tr>
    <tr><td>Tillverkningsår</td><td><input name="MManufactureDate" size="5" value="<c:out value='${empty m.MManufactureDate ? "" : m.MManufactureDate.substring(0, 4)}'/>"></td></tr>
    <tr><td>Kapacitet, decimaler</td><td><input name="MCapacity" size="3" value="<c:out value='${m.MCapacity}'/>"> <input name="MCapacityDecimal" size="3" value="<c:out value='${m.MCapacityDecimal}'/>"></td></tr>
    <tr><td>Mätarkonstant</td><td><input name="MMeterConstant" value="<c:out value='${m.MMeterConstant}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
  <button type="submit" formaction="equipment?method=deleteMeter">Ta bort</button>
</form>
</body></html>
