<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- kundbrev: customer-letter export (CustomerLetterExportsAction.exportCustomerLetters). button=search selects the
     cases of the letter format in the period (composite: total/correct/fault, kept in the session), button=export
     writes the letter file (export_file, history) and stamps the cases' main cases (232, or 239 for formats 2 and 3). --%>
<html><head><title>Export kundbrev</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Export av kundbrev</h1>
<form method="post" action="customerLetterExports">
  <input type="hidden" name="method" value="exportCustomerLetters"/>
  <table>
    <tr><td>Kundbrevsformat</td><td><select name="customerLetterFormatId">
      <option value="1" ${meterVO.customerLetterFormatId == '1' ? 'selected' : ''}>1 Kundbrev inflytt</option>
      <option value="2" ${meterVO.customerLetterFormatId == '2' ? 'selected' : ''}>2 Mätarställningsbrev</option>
      <option value="3" ${meterVO.customerLetterFormatId == '3' ? 'selected' : ''}>3 Mätarställningsbrev, påminnelse</option>
    </select></td></tr>
    <tr><td>Ärendedatum fr.o.m. (ÅÅÅÅ-MM-DD)</td><td><input name="selectionFrom1" value="<c:out value='${meterVO.selectionFrom1}'/>"/></td></tr>
    <tr><td>Ärendedatum t.o.m. (ÅÅÅÅ-MM-DD)</td><td><input name="selectionTo1" value="<c:out value='${meterVO.selectionTo1}'/>"/></td></tr>
    <tr><td>Urval</td><td><select name="notWithdrawn">
      <option value="1" ${meterVO.notWithdrawn == '1' ? 'selected' : ''}>Ej uttagna</option>
      <option value="2" ${meterVO.notWithdrawn == '2' ? 'selected' : ''}>Uttagna</option>
    </select></td></tr>
  </table>
  <button type="submit" name="button" value="search">Sök</button>
</form>
<c:if test="${not empty composite}">
  <h2>Urval</h2>
  <p>Totalt: <c:out value="${composite.totalt}"/>, korrekta: <c:out value="${composite.correct}"/>, felaktiga: <c:out value="${composite.fault}"/></p>
  <table border="1"><tr><th>Ärende</th><th>Anläggning</th><th>Kund</th></tr>
    <c:forEach var="r" items="${composite.exportReadingVec}"><tr><td><c:out value="${r.caseId}"/></td>
      <td><c:out value="${r.compositeExportInstallationVO.installationId}"/></td>
      <td><c:out value="${r.compositeExportCustomerVO.customerId}"/></td></tr></c:forEach>
  </table>
  <c:if test="${not empty composite.errorPosts}"><table border="1"><tr><th>Fel</th></tr>
    <c:forEach var="e" items="${composite.errorPosts}"><tr><td><c:out value="${e.errorMsg}"/></td></tr></c:forEach></table></c:if>
  <c:if test="${empty export_file}">
    <form method="post" action="customerLetterExports"><input type="hidden" name="method" value="exportCustomerLetters"/>
      <button type="submit" name="button" value="export">Exportera</button></form>
  </c:if>
</c:if>
<c:if test="${not empty export_file}">
  <p>Kundbrevsfil <c:out value="${history.file_id}"/> skapad: <c:out value="${export_file}"/></p>
</c:if>
</body></html>
