<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importVolumes (ImportsAction importVolumes): a volume file (CRLF lines readDate ÅÅÅÅ-MM;serieId;name;installationId;
     volume;est;osak;sak;saknTim) adds each month's volume to the installation's reading; errorVec lists the rows not
     stored (VolumesErrorVO: volumeVO with its errorMsg). --%>
<html><head><title>Import av volymer</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av volymer</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="imports" enctype="multipart/form-data">
  <input type="hidden" name="method" value="importVolumes">
  Avläsningstyp <input type="text" name="idReadingType" value="<c:out value='${idReadingType}'/>">
  Signaturer (;-separerade) <input type="text" name="userNames" value="<c:out value='${userNames}'/>">
  Fil <input type="file" name="fileName"> <button type="submit">Importera</button>
</form>
<c:if test="${not empty errorVec}">
<h2>Ej sparade</h2>
<table border="1"><tr><th>Datum</th><th>Serie</th><th>Namn</th><th>Anläggning</th><th>Volym</th><th>Fel</th></tr>
<c:forEach var="e" items="${errorVec}"><tr><td><c:out value="${e.volumeVO.readDate}"/></td><td><c:out value="${e.volumeVO.serieId}"/></td>
  <td><c:out value="${e.volumeVO.name}"/></td><td><c:out value="${e.volumeVO.installationId}"/></td>
  <td><c:out value="${e.volumeVO.volume}"/></td><td><c:out value="${e.volumeVO.errorMsg}"/></td></tr></c:forEach>
</table>
</c:if>
</body></html>
