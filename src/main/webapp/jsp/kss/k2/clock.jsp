<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- clockForm: a clock of the register (session compositeCVO); the form creates or changes it
     (equipment?method=saveClock; years as ÅÅÅÅ; the make is taken by its registration code with
     addCManufToClock, or chosen in the make search searchClockManuf) or removes it (deleteClock, not an active clock). --%>
<html><head><title>Ur</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Ur</h1>
<p><a href="equipment?method=searchClock&amp;showpage=true">Sök ur</a> | <a href="equipment?method=dispatch&amp;dispatchPage=clockForm&amp;newSession=true">Nytt ur</a></p>
<c:set var="k" value="${compositeCVO.clockBeanData}"/>
<form method="post" action="equipment">
  <input type="hidden" name="method" value="saveClock">
  <table>
    <tr><td>Ur-id</td><td><input name="clClockId" value="<c:out value='${k.clClockId}'/>"></td></tr>
    <tr><td>Fabrikat (reg.kod)</td><td><input type="hidden" name="clManufId" value="<c:out value='${compositeCVO.clockManufBeanData.cmManufId}'/>"><input name="cmManufId" value="<c:out value='${compositeCVO.clockManufBeanData.cmManufId}'/>">
        <c:out value="${compositeCVO.clockManufBeanData.cmManufCode} ${compositeCVO.clockManufBeanData.cmTypeName}"/>
        <button type="submit" formaction="equipment?method=addCManufToClock">Hämta fabrikat</button>
        <button type="submit" formaction="equipment?method=searchClockManuf&amp;showpage=true">Sök fabrikat</button></td></tr>
    <tr><td>Fabriksnr</td><td><input name="clFactoryId" value="<c:out value='${k.clFactoryId}'/>"></td></tr>
    <tr><td>Status</td><td><input name="clStatus" value="<c:out value='${k.clStatus}'/>"></td></tr>
    <tr><td>Funktion</td><td><input name="clFunctionId" value="<c:out value='${k.clFunctionId}'/>"></td></tr>
    <tr><td>Kontroll</td><td><input name="clControl" value="<c:out value='${k.clControl}'/>"></td></tr>
    <tr><td>Tillverkningsår</td><td><input name="clManufactureDate" size="5" value="<c:out value='${empty k.clManufactureDate ? "" : k.clManufactureDate.substring(0, 4)}'/>"></td></tr>
  </table>
  <button type="submit">Spara</button>
  <button type="submit" formaction="equipment?method=deleteClock">Ta bort</button>
</form>
</body></html>
