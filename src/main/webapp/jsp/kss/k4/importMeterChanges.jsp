<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importMeterChanges (ImportsAction importRemoteMeterChanges): an Excel file (first sheet, header row with the
     MassMeterInstallationChangeImportVO fields, e.g. caseId, installationId, caseDate) finishes each row's remote
     meter-change case; a row that cannot be finished becomes a helpdesk support case. --%>
<html><head><title>Import av mätarbyten</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av mätarbyten (fjärr)</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importRemoteMeterChanges">
  Fil (.xls) <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
</body></html>
