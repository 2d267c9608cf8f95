<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- exportavlasningar: export of meter readings (ExportsAction.exportMeterReading). "search" selects the
     readings (meterVO, composite: correct/fault/total), "export" writes the XML file of the selection kept in
     the session (history, export_file); doBackground=true runs the selection and export as a background job. --%>
<html><head><title>Export avläsningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Export av avläsningar</h1>
<c:if test="${requestScope['exportsaction.enqueued'] == 'true'}"><p>Exporten körs som bakgrundsjobb; filen finns under <a href="exports?method=dispatch&amp;dispatchPage=history">Exporthistorik</a> när den är klar.</p></c:if>
<form method="post" action="exports">
  <input type="hidden" name="method" value="exportMeterReading"/>
  <table>
    <tr><td>Ärendetyp</td><td><select name="caseType">
      <option value="">Välj</option>
      <option value="1" ${meterVO.caseType == '1' ? 'selected' : ''}>1 Avtalshantering - Ny</option>
      <option value="2" ${meterVO.caseType == '2' ? 'selected' : ''}>2 Kontrollavläsning</option>
      <option value="3" ${meterVO.caseType == '3' ? 'selected' : ''}>3 Leverantörsbyte EP1</option>
      <option value="4" ${meterVO.caseType == '4' ? 'selected' : ''}>4 Årsavläsning</option>
      <option value="5" ${meterVO.caseType == '5' ? 'selected' : ''}>5 Leverantörsbyte EP2</option>
      <option value="6" ${meterVO.caseType == '6' ? 'selected' : ''}>6 Verifieringsfil Semko</option>
      <option value="8" ${meterVO.caseType == '8' ? 'selected' : ''}>8 Avflytt</option>
      <option value="9" ${meterVO.caseType == '9' ? 'selected' : ''}>9 Årsavläsning S-kort beställt</option>
    </select></td></tr>
    <tr><td>Avl.sätt</td><td><input name="readingType" value="<c:out value='${meterVO.readingType[0]}'/>"/></td></tr>
    <tr><td>Utförare</td><td><input name="performerUnitId" value="<c:out value='${meterVO.performerUnitId}'/>"/></td></tr>
    <tr><td>Nätområde</td><td><input name="networkArray" value="<c:out value='${meterVO.networkArray[0]}'/>"/></td></tr>
    <tr><td>Koncessionsområde</td><td><input name="concessionArea" value="<c:out value='${meterVO.concessionArea}'/>"/></td></tr>
    <tr><td>Ärende fr.o.m.</td><td><input name="caseTypeDateFrom" value="<c:out value='${meterVO.caseTypeDateFrom}'/>"/></td></tr>
    <tr><td>Ärende t.o.m.</td><td><input name="caseTypeDateTo" value="<c:out value='${meterVO.caseTypeDateTo}'/>"/></td></tr>
    <tr><td>Urval 1</td><td><select name="selection1">
      <option value="">Välj</option>
      <option value="1" ${meterVO.selection1 == '1' ? 'selected' : ''}>Anläggningsnummer</option>
      <option value="2" ${meterVO.selection1 == '2' ? 'selected' : ''}>Besiktningsområde</option>
      <option value="3" ${meterVO.selection1 == '3' ? 'selected' : ''}>Arbetsdistrikt</option>
      <option value="7" ${meterVO.selection1 == '7' ? 'selected' : ''}>Tekniskt id</option>
    </select> fr.o.m. <input name="selectionFrom1" value="<c:out value='${meterVO.selectionFrom1}'/>"/>
      t.o.m. <input name="selectionTo1" value="<c:out value='${meterVO.selectionTo1}'/>"/></td></tr>
    <tr><td>Antal avläsningar</td><td><input name="readingBatch" value="<c:out value='${meterVO.readingBatch}'/>"/></td></tr>
    <tr><td>Reg.datum</td><td><input name="regDate" value="<c:out value='${meterVO.regDate}'/>"/></td></tr>
  </table>
  <input type="submit" name="search" value="Sök"/>
  <button type="submit" name="doBackground" value="true">Exportera i bakgrunden</button>
</form>
<c:if test="${not empty composite}">
  <h2>Urval</h2>
  <p>Totalt: <c:out value="${composite.totalt}"/>, korrekta: <c:out value="${composite.correct}"/>, felaktiga: <c:out value="${composite.fault}"/></p>
  <table border="1"><tr><th>Fel</th></tr>
    <c:forEach var="e" items="${composite.errorPosts}"><tr><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach>
  </table>
  <c:if test="${empty export_file}">
    <form method="post" action="exports"><input type="hidden" name="method" value="exportMeterReading"/>
      <input type="submit" name="export" value="Exportera"/></form>
  </c:if>
</c:if>
<c:if test="${not empty export_file}">
  <p>Exportfil <c:out value="${history.file_id}"/> skapad: <c:out value="${export_file}"/>
    (<a href="exports?method=exportXMLFile&amp;file_id=${history.file_id}">hämta</a>)</p>
</c:if>
<p><a href="exports?method=dispatch&amp;dispatchPage=history">Exporthistorik</a> |
   <a href="exports?method=dispatch&amp;dispatchPage=sokExports">Sök exporter</a></p>
</body></html>
