<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importMeters (ImportsAction importMeters): a meter file of a provider (meterProviderId; an .xml production file, or a
     file the FileParserFactory reads by its extension, e.g. .xls with the ImportMeterVO columns) stores the meters in
     stock; composite_import.importError gives the counts and the rows not stored (CompositeImportMeter). --%>
<html><head><title>Import av mätare</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av mätare</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importMeters">
  Leverantör <input name="meterProviderId" size="4" value="<c:out value='${param.meterProviderId}'/>">
  Fil (.xml, .xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:set var="ie" value="${composite_import.importError}"/>
<c:if test="${not empty composite_import}">
<p>Totalt <c:out value="${ie.total}"/>, rätt <c:out value="${ie.nrOfCorrect}"/>, fel <c:out value="${ie.nrOfErrors}"/></p>
<table border="1"><tr><th>Mätare</th><th>Tillverkare</th><th>Fel</th></tr>
<c:forEach var="e" items="${ie.errors}"><tr><td><c:out value="${e.importMeterVO.ipmMeterNo}"/></td>
  <td><c:out value="${e.importMeterVO.ipmManufactureName}"/></td><td><c:out value="${e.errorMessage}"/></td></tr></c:forEach>
</table>
</c:if>
</body></html>
