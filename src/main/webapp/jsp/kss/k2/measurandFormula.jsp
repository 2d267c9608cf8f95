<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- defCalcHourMeasSerie: the formula of a calculated hourly measurand (session mfvo: hourlyMeasurandVO, the measurand,
     and measurandFormula, its parts; row i posts its fields with the suffix i). --%>
<html><head><title>Beräkningsformel</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Beräkningsformel för beräknad timmätserie</h1>
<c:set var="m" value="${sessionScope.mfvo.hourlyMeasurandVO}"/>
<form method="get" action="measurand">
  <input type="hidden" name="method" value="getMeasurandFormulaMain">
  <input type="hidden" name="newSession" value="1">
  Mätpunkt <input name="measurandId" value="<c:out value='${m.measurandId}'/>">
  eller anläggnings-id <input name="installationId" value="<c:out value='${m.installationId}'/>">
  <button type="submit">Hämta</button>
</form>
<c:if test="${not empty m.measurandId}">
<c:set var="keep" value="measurandId=${m.measurandId}&amp;calculated=${m.calculated}&amp;limitationRule=${m.limitationRule}&amp;limitationValue=${m.limitationValue}"/>
<p>Mätpunkt <c:out value="${m.measurandId} ${m.measurandName}"/>, anläggning <c:out value="${m.installationId} (${m.network})"/>,
   beräknad <c:out value="${m.calculated}"/>, från <c:out value="${m.beginDate}"/></p>
<form method="post" action="measurand">
  <input type="hidden" name="method" value="saveMeasurandFormula">
  <input type="hidden" name="measurandId" value="<c:out value='${m.measurandId}'/>">
  <input type="hidden" name="calculated" value="<c:out value='${m.calculated}'/>">
  Limiteringsregel <input name="limitationRule" size="4" value="<c:out value='${m.limitationRule}'/>">
  (<a href="measurand?method=loadFormulaRules">regler</a>)
  Gräns <input name="limitationValue" size="6" value="<c:out value='${m.limitationValue}'/>">
  <table border="1">
    <tr><th>Ordning</th><th>Delmätpunkt</th><th>Namn</th><th>Anläggning</th><th>Operator</th><th>Formeldel</th><th>Text</th><th>Från</th><th>Till</th><th></th></tr>
    <c:forEach var="f" items="${sessionScope.mfvo.measurandFormula}" varStatus="s">
    <tr><td><input name="formulaPartIndex${s.index}" size="3" value="<c:out value='${f.formulaPartIndex}'/>"></td>
        <td><input name="measurandIdPart${s.index}" size="8" value="<c:out value='${f.measurandIdPart}'/>"></td>
        <td><c:out value="${f.measurandPartName}"/></td><td><c:out value="${f.installationId} ${f.network}"/></td>
        <td><select name="operatorId${s.index}"><option value="+" ${f.operatorId == '+' ? 'selected' : ''}>+</option><option value="-" ${f.operatorId == '-' ? 'selected' : ''}>-</option></select></td>
        <td><input name="formulaPart${s.index}" size="8" value="<c:out value='${f.formulaPart}'/>"></td>
        <td><input name="formulaDesc${s.index}" value="<c:out value='${f.formulaDesc}'/>"></td>
        <td><input name="fromDate${s.index}" size="10" value="<c:out value='${f.fromDate}'/>"></td>
        <td><input name="toDate${s.index}" size="10" value="<c:out value='${f.toDate}'/>"></td>
        <td><a href="measurand?method=measurandFormulaTest&amp;formulaCounter=${s.index}&amp;${keep}">Testa</a>
          | <a href="measurand?method=deleteMeasurandFormulaPart&amp;formulaCounter=${s.index}&amp;${keep}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="measurand?method=addMeasurandFormula&amp;${keep}">Ny formeldel</a></p>
<c:if test="${not empty sessionScope.mfvo.measurandFormula}">
<form method="get" action="measurand">
  <input type="hidden" name="method" value="getMeasurandFormulaPart">
  Hämta delmätpunkt till rad <select name="formulaCounter"><c:forEach items="${sessionScope.mfvo.measurandFormula}" varStatus="s"><option value="${s.index}">${s.count}</option></c:forEach></select>
  mätpunkt <input name="measurandId">
  <button type="submit">Hämta</button>
</form>
</c:if>
<p>Formeldel: P (delmätpunktens värde), eventuellt med faktor, t.ex. P*0.5. Datum ÅÅÅÅ-MM-DD.</p>
</c:if>
</body></html>
