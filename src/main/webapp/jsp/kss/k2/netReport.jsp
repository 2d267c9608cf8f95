<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- showForm: the hourly net report (request searchVO, templateList: the user's saved search templates, searchTemplateName;
     after an export xmlFile: the report's data, shown by the report engine's stand-in). --%>
<%
  se.melritix.kss.util.ListBoxCacheManager netLbcm = se.melritix.kss.util.ListBoxCacheManager.getInstance();
  pageContext.setAttribute("concessionAreas", netLbcm.getCachedObject("CONCESSION_AREA_LIST"));
  pageContext.setAttribute("tariffs", netLbcm.getCachedObject("NET_REPORT_TARIFF_LIST"));
%>
<html><head><title>Nätnettorapport</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Nätnettorapport för timmätta mätpunkter</h1>
<c:if test="${not empty xmlFile}">
<h2>Rapport</h2>
<% int netRows = standin.report.ReportViewerStandIn.write((String) request.getAttribute("xmlFile"), "row", out); %>
<p>Rader: <%= netRows %></p>
</c:if>
<form method="post" action="hourlyMeasurandNetReport">
<table>
<c:forEach var="n" items="1,2">
  <c:set var="sel" value="${n == 1 ? searchVO.selection1 : searchVO.selection2}"/>
  <tr><td>Urval ${n}</td><td><select name="selection${n}">
    <option value=""></option>
    <option value="1" ${sel == '1' ? 'selected' : ''}>Anläggningsid</option>
    <option value="2" ${sel == '2' ? 'selected' : ''}>Mätpunktsid</option>
    <option value="3" ${sel == '3' ? 'selected' : ''}>Serie-id</option>
    <option value="4" ${sel == '4' ? 'selected' : ''}>Pomax-id</option>
  </select>
  fr.o.m. <input name="selectionFrom${n}" value="<c:out value='${n == 1 ? searchVO.selectionFrom1 : searchVO.selectionFrom2}'/>">
  t.o.m. <input name="selectionTo${n}" value="<c:out value='${n == 1 ? searchVO.selectionTo1 : searchVO.selectionTo2}'/>"></td></tr>
</c:forEach>
  <tr><td>Datum</td><td>fr.o.m. <input name="dateFrom" size="10" value="<c:out value='${searchVO.dateFrom}'/>">
    t.o.m. <input name="dateTo" size="10" value="<c:out value='${searchVO.dateTo}'/>"> (ÅÅÅÅ-MM-DD)</td></tr>
  <tr><td>Period</td><td><select name="choosenPeriod">
    <option value="DAY" ${searchVO.choosenPeriod == 'DAY' ? 'selected' : ''}>Dag</option>
    <option value="WEEK" ${searchVO.choosenPeriod == 'WEEK' ? 'selected' : ''}>Vecka</option>
  </select></td></tr>
  <tr><td>Pomax-id</td><td><select name="seriesWithPomaxId">
    <option value="3">Alla serier</option>
    <option value="1" ${searchVO.seriesWithPomaxId == '1' ? 'selected' : ''}>Bara serier med Pomax-id</option>
    <option value="2" ${searchVO.seriesWithPomaxId == '2' ? 'selected' : ''}>Bara serier utan Pomax-id</option>
  </select></td></tr>
  <tr><td>Insamling</td><td><select name="collectedSeries">
    <option value="3">Alla serier</option>
    <option value="1" ${searchVO.collectedSeries == '1' ? 'selected' : ''}>Bara aktuellt insamlade serier</option>
    <option value="2" ${searchVO.collectedSeries == '2' ? 'selected' : ''}>Bara bortkopplade serier (ej insamlade)</option>
  </select></td></tr>
  <tr><td>Mätpunktstyp</td><td><select name="measurandType">
    <option value="3">Alla</option>
    <option value="1" ${searchVO.measurandType == '1' ? 'selected' : ''}>Avgiftsbelagd (Wh/h)</option>
    <option value="2" ${searchVO.measurandType == '2' ? 'selected' : ''}>Icke avgiftsbelagd (VArh/h)</option>
  </select></td></tr>
  <tr><td>Koncessionsområde</td><td><select name="concessionAreaArray" multiple size="4">
    <option value="" ${empty searchVO.concessionAreaArray || searchVO.concessionAreaArray[0] == '' ? 'selected' : ''}>(inget)</option>
    <c:forEach var="o" items="${concessionAreas}">
      <c:set var="chosen" value="${false}"/>
      <c:forEach var="a" items="${searchVO.concessionAreaArray}"><c:if test="${a == o.id}"><c:set var="chosen" value="${true}"/></c:if></c:forEach>
      <option value="<c:out value='${o.id}'/>" ${chosen ? 'selected' : ''}><c:out value="${o.id} ${o.name}"/></option>
    </c:forEach>
  </select></td></tr>
  <tr><td>Tariff</td><td><select name="tariffArray" multiple size="4">
    <option value="" ${empty searchVO.tariffArray || searchVO.tariffArray[0] == '' ? 'selected' : ''}>(ingen)</option>
    <c:forEach var="o" items="${tariffs}">
      <c:set var="chosen" value="${false}"/>
      <c:forEach var="t" items="${searchVO.tariffArray}"><c:if test="${t == o.id}"><c:set var="chosen" value="${true}"/></c:if></c:forEach>
      <option value="<c:out value='${o.id}'/>" ${chosen ? 'selected' : ''}><c:out value="${o.name}"/></option>
    </c:forEach>
  </select></td></tr>
</table>
<p><button type="submit" name="method" value="export">Skapa rapport</button>
  <a href="hourlyMeasurandNetReport?method=export&amp;cleanForm=1">Töm formuläret</a></p>
<h2>Sökmallar</h2>
<p>Namn <input name="searchTemplateName" value="<c:out value='${searchTemplateName}'/>">
  <button type="submit" name="method" value="saveTemplate">Spara sökmall</button></p>
<p><select name="templateList"><c:forEach var="t" items="${templateList}">
    <option value="<c:out value='${t.name}'/>" ${t.name == searchTemplateName ? 'selected' : ''}><c:out value="${t.name}"/></option>
  </c:forEach></select>
  <button type="submit" name="method" value="loadTemplate">Hämta sökmall</button>
  <button type="submit" name="method" value="removeTemplate">Ta bort sökmall</button></p>
</form>
</body></html>
