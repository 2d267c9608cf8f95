<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- helpDocumentCheckIn: the help document (documentId): check in a new version, open the current one. --%>
<html><head><title>Hjälpdokument</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Hjälpdokument</h1>
<c:choose>
  <c:when test="${not empty documentId}"><p>Dokument <c:out value="${documentId}"/>: <a href="${kss}/management?method=getFile">Öppna</a></p></c:when>
  <c:otherwise><p>Inget hjälpdokument är incheckat.</p></c:otherwise>
</c:choose>
<form method="post" action="${kss}/helpDocument" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveHelpDocument">
  <input type="hidden" name="documentId" value="<c:out value='${documentId}'/>">
  Fil: <input type="file" name="fileName"> <button type="submit">Checka in</button>
</form>
</body></html>
