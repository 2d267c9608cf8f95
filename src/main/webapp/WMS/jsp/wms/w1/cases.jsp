<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- WMS cases, entry: open a case by its number (focuscase?method=routeToCase goes to the page of its
     case type) or register a new one (focuscase?method=updateOrCreateCase). --%>
<html><head><title>FOCUS - WMS-ärenden</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>WMS-ärenden</h1>
<h2>Öppna ärende</h2>
<form method="get" action="${kss}/focuscase">
  <input type="hidden" name="method" value="routeToCase"/>
  Ärendenummer <input type="text" name="caseId" size="10"/>
  <input type="submit" value="Öppna"/>
</form>
<h2>Ny felaktig avläsning</h2>
<form method="get" action="${kss}/focuscase">
  <input type="hidden" name="method" value="getIncorrectReadingCase"/>
  <input type="hidden" name="caseTypeId" value="339"/>
  <input type="hidden" name="forwardTo" value="w1IncorrectReadingCase"/>
  Anläggning <input type="text" name="installationId" size="12"/> Kund <input type="text" name="customerId" size="12"/>
  <input type="submit" value="Hämta"/>
</form>
<h2>Nytt ärende</h2>
<form method="post" action="${kss}/focuscase">
  <input type="hidden" name="method" value="updateOrCreateCase"/>
  <input type="hidden" name="forwardTo" value="w1Case"/>
  <input type="hidden" name="caseId" value=""/>
  <p>Ärendetyp <select name="caseTypeId">
    <option value="6001">Allmänt WMS-ärende</option>
  </select><input type="hidden" name="caseName" value="Allmänt WMS-ärende"/></p>
  <p>Datum <input name="caseDate" type="text" size="10" value="<%= java.time.LocalDate.now() %>"/> (ÅÅÅÅ-MM-DD)</p>
  <p>Distrikt <input name="districtId" type="text" value="6001" size="6"/></p>
  <p>Anläggning <input name="installationId" type="text" value="" size="12"/> Kund <input name="customerId" type="text" value="" size="12"/></p>
  <p>Ärendeinformation<br/><textarea name="caseInfo" rows="3" cols="60"></textarea></p>
  <input type="submit" value="Registrera"/>
</form>
</body></html>
