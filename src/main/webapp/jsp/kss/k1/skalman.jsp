<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Skalman: the telephony system opens a customer contact case with its values (qidnr, qinstallation_id, qnetwork,
     qcasetypeid, qipadress, qport, qarnd, qskalclass, qskaltype), which the session keeps; the case is then sent back to
     Skalman's server (skalman?method=processRequest, port 9200 of qipadress). --%>
<html><head><title>Skalman</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Skalman</h1>
<h2>Samtal från Skalman</h2>
<form method="get" action="${kss}/supervisecase">
  <input type="hidden" name="method" value="prepareSuperviseCase">
  <table>
    <tr><td>Skalmans adress</td><td><input name="qipadress" value="localhost"></td><td>Port</td><td><input name="qport" value="9200"></td></tr>
    <tr><td>Kundnr</td><td><input name="qidnr"></td><td>Anläggning</td><td><input name="qinstallation_id"> Nät <input name="qnetwork" size="4" value="E"></td></tr>
    <tr><td>Ärendetyp</td><td><input name="qcasetypeid"></td><td>Samtal</td><td><input name="qarnd"></td></tr>
    <tr><td>Klass</td><td><input name="qskalclass"></td><td>Typ</td><td><input name="qskaltype"></td></tr>
  </table>
  <button type="submit">Öppna kundkontaktsärende</button>
</form>
<h2>Skicka ärende till Skalman</h2>
<form method="post" action="${kss}/skalman" target="skalmanSvar">
  <input type="hidden" name="method" value="processRequest">
  Ärende <input name="caseId"> Kundnr <input name="customerId">
  <button type="submit">Skicka</button>
</form>
<iframe name="skalmanSvar" title="Skalman" width="400" height="40"></iframe>
</body></html>
