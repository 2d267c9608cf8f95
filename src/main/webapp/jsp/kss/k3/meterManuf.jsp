<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- meterManuf: the meter makes (meterManufList; metermanufbean the search). This setup's meter make
     DAO is the MDMS one, which only reads (its create, save and delete throw), so the page lists and
     searches only. --%>
<html><head><title>Mätarfabrikat</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Mätarfabrikat</h1>
<c:set var="mmCols" value="mmManufId,mmManufCode,mmTypeName,mmMeterSort,mmPhaseNo,mmCounter,mmBaseCurrent,mmCurrentLimit,mmClass,mmTrafo,mmMeterType,mmHighVoltage,mmTerminalManuf,mmExternalTypeId,mmMeterReading"/>
<table border="1">
  <tr><th>Id</th><th>Fabrikatkod</th><th>Typ</th><th>Sort</th><th>Faser</th><th>Räkneverk</th><th>Basström</th><th>Maxström</th><th>Klass</th><th>Trafo</th><th>Mätartyp</th><th>Högspänning</th><th>Terminalfabrikat</th><th>Extern typ</th><th>Avläsning</th></tr>
  <c:forEach var="row" items="${meterManufList}">
  <tr><c:forTokens var="col" items="${mmCols}" delims=","><td><c:out value="${row[col]}"/></td></c:forTokens></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management"><input type="hidden" name="method" value="viewMeterManuf">
    <c:forTokens var="col" items="${mmCols}" delims=","><td><input name="${col}" size="6" value="<c:out value='${metermanufbean[col]}'/>"></td></c:forTokens>
    <td><button type="submit">Sök</button></td>
  </form></tr>
</table>
</body></html>
