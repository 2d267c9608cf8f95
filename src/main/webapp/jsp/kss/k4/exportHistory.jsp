<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- history: the user's export files of the last 90 days (ExportsAction dispatch/exportHistoryMeterReading:
     history; export_file the file written again from the stored copy). --%>
<html><head><title>Exporthistorik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Exporthistorik</h1>
<c:if test="${not empty export_file}"><p>Filen är skriven till <c:out value="${export_file}"/></p></c:if>
<table border="1">
  <tr><th>Fil-id</th><th>Datum</th><th>Signatur</th><th>Status</th><th>Statustext</th><th>Filnamn</th><th>Storlek</th><th></th></tr>
  <c:forEach var="h" items="${history}">
  <tr><td><c:out value="${h.file_id}"/></td><td><c:out value="${h.create_date}"/></td><td><c:out value="${h.sign}"/></td>
    <td><c:out value="${h.status}"/></td><td><c:out value="${h.statusText}"/></td><td><c:out value="${h.file_name}"/></td>
    <td><c:out value="${h.file_size}"/></td>
    <td><c:if test="${h.file_size != '0' && not empty h.file_size}"><a href="exports?method=exportXMLFile&amp;file_id=${h.file_id}">Hämta</a>
      | <a href="exports?method=exportHistoryMeterReading&amp;export=1&amp;file_id=${h.file_id}">Skriv till fil</a></c:if>
      <c:if test="${not empty h.refId}">| <a href="exports?method=exportErrorXMLFileToExcel&amp;file_id=${h.refId}">Felposter</a></c:if></td></tr>
  </c:forEach>
</table>
<p><a href="exports?method=dispatch&amp;dispatchPage=exportavlasningar">Export avläsningar</a></p>
</body></html>
