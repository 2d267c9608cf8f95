<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- printWOsForwarder (CaseDocumentAction printMultipleCustomerWorkorders): functionality=loadIds shows noOfWOs rows of work
     order (sub case) numbers; SetRecievedTimestamp sets their receipt (timestamp 2) and lists their customer contact cases
     (WOIds, RecievedTimestampSet), which PrintWorkorders prints as one document (toPrint0.., noOfWOs). --%>
<html><head><title>Skriv ut arbetsordrar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Skriv ut arbetsordrar för kundkontaktsärenden</h1>
<c:choose>
<c:when test="${RecievedTimestampSet == 'OK'}">
<p>Mottaget är satt på arbetsordrarna. Kundkontaktsärenden att skriva ut:</p>
<form method="post" action="caseDocument">
  <input type="hidden" name="method" value="printMultipleCustomerWorkorders">
  <input type="hidden" name="functionality" value="PrintWorkorders">
  <input type="hidden" name="noOfWOs" value="${fn:length(WOIds)}">
  <ul><c:forEach var="id" items="${WOIds}" varStatus="s">
    <li><input type="hidden" name="toPrint${s.index}" value="<c:out value='${id}'/>">Ärende <c:out value="${id}"/></li>
  </c:forEach></ul>
  <button type="submit">Skriv ut</button>
</form>
</c:when>
<c:otherwise>
<c:set var="n" value="${empty param.noOfWOs ? 2 : param.noOfWOs}"/>
<form method="get" action="caseDocument">
  <input type="hidden" name="method" value="printMultipleCustomerWorkorders">
  <input type="hidden" name="functionality" value="loadIds">
  Antal arbetsordrar <input type="number" min="1" name="noOfWOs" value="<c:out value='${n}'/>">
  <button type="submit">Visa rader</button>
</form>
<form method="post" action="caseDocument">
  <input type="hidden" name="method" value="printMultipleCustomerWorkorders">
  <input type="hidden" name="functionality" value="SetRecievedTimestamp">
  <input type="hidden" name="noOfWOs" value="<c:out value='${n}'/>">
  <table><c:forEach begin="0" end="${n - 1}" var="i">
    <tr><td>Arbetsorder ${i + 1}</td><td><input name="toPrint${i}" required></td></tr>
  </c:forEach></table>
  <button type="submit">Sätt mottaget</button>
</form>
</c:otherwise>
</c:choose>
</body></html>
