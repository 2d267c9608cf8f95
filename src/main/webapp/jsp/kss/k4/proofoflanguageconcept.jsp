<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- proofoflanguageconcept: how field types are read and written: typed values (polcData, the next
     value of each in polcDataRet, errors) and the same as text (polcSData, date_return_st,
     validationerrors, errorsS); and the example messages of the language exceptions. --%>
<html><head><title>Språkkoncept</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Språkkoncept</h1>
<h2>Typade fält</h2>
<c:if test="${not empty errors}"><p style="color:red"><c:out value="${errors.message}"/></p></c:if>
<form method="post" action="proofoflanguageconcept">
  <input type="hidden" name="method" value="populateRealTypes">
  Text <input name="input" value="<c:out value='${polcData.input}'/>">
  Val <select name="select"><option>A</option><option>B</option></select>
  Datum <input name="date" size="10"> Datum och tid <input name="datetime" size="16">
  <input type="checkbox" name="checkbox" value="true"> Tal <input name="number" size="6">
  Belopp <input name="currency" size="8"> Procent <input name="percentage" size="6">
  <button type="submit">Skicka</button>
</form>
<c:if test="${not empty polcDataRet}"><table border="1" id="polcDataRet">
  <tr><th>Text</th><th>Val</th><th>Datum +1</th><th>Datum och tid +1</th><th>Kryss</th><th>Tal +1</th><th>Belopp +1</th><th>Procent +2</th></tr>
  <tr><td><c:out value="${polcDataRet.input}"/></td><td><c:out value="${polcDataRet.select}"/></td><td><c:out value="${polcDataRet.date}"/></td>
      <td><c:out value="${polcDataRet.datetime}"/></td><td><c:out value="${polcDataRet.checkbox}"/></td><td><c:out value="${polcDataRet.number}"/></td>
      <td><c:out value="${polcDataRet.currency}"/></td><td><c:out value="${polcDataRet.percentage}"/></td></tr></table></c:if>
<h2>Fält som text</h2>
<c:if test="${not empty errorsS}"><p style="color:red"><c:out value="${errorsS.message}"/></p></c:if>
<c:if test="${not empty validationerrors}"><p style="color:red"><c:out value="${validationerrors.message}"/></p></c:if>
<form method="post" action="proofoflanguageconcept">
  <input type="hidden" name="method" value="populateStringTypes">
  Text <input name="inputS"> Val <select name="selectS"><option>A</option><option>B</option></select>
  Datum <input name="dateS" size="10"> Datum och tid <input name="datetimeS" size="16">
  <input type="checkbox" name="checkboxS" value="true"> Tal <input name="numberS" size="6">
  Belopp <input name="currencyS" size="8"> Procent <input name="percentageS" size="6">
  <button type="submit">Skicka</button>
</form>
<c:if test="${not empty polcSData}"><table border="1" id="polcSData">
  <tr><th>Datum</th><th>Datum och tid</th><th>Val</th><th>Kryss</th><th>Tal</th><th>Procent</th><th>Belopp</th><th>Första i nästa månad</th></tr>
  <tr><td><c:out value="${polcSData.dateS}"/></td><td><c:out value="${polcSData.datetimeS}"/></td><td><c:out value="${polcSData.selectS}"/></td>
      <td><c:out value="${polcSData.checkboxS}"/></td><td><c:out value="${polcSData.numberS}"/></td><td><c:out value="${polcSData.percentageS}"/></td>
      <td><c:out value="${polcSData.currencyS}"/></td><td><c:out value="${date_return_st}"/></td></tr></table></c:if>
<h2>Felmeddelanden</h2>
<p><a href="proofoflanguageconcept?method=showBasicExceptionTag">Enkelt</a> |
   <a href="proofoflanguageconcept?method=showBasicExceptionPopup">Enkelt (ruta)</a> |
   <a href="proofoflanguageconcept?method=showDynamicExceptionTag">Med parameter</a> |
   <a href="proofoflanguageconcept?method=showDynamicExceptionPopup">Med parameter (ruta)</a> |
   <a href="proofoflanguageconcept?method=showComplicatedParameterExceptionTag">Parameterfel</a> |
   <a href="proofoflanguageconcept?method=showComplicatedParameterExceptionPopup">Parameterfel (ruta)</a></p>
<c:forEach var="n" items="basic_error_message_tag,basic_error_message_popup,dynamic_error_message_tag,dynamic_error_message_popup,complicated_error_message_tag,complicated_error_message_popup">
  <c:if test="${not empty requestScope[n]}"><p class="message" style="color:red"><c:out value="${requestScope[n].message}"/></p></c:if>
</c:forEach>
<p><a href="proofofconcept?method=dispatch&amp;dispatchPage=proofofconcept">Proof of concept</a></p>
</body></html>
