<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- hiddenFrameTariff of the installation page: installation?method=getTariffList&fuse=..&concessionArea=..
     &noOfCounters=..&caseDate=..&fuseClassId=..&targetPage=..&targetField=..&targetFieldFC=..: the tariffs open to
     new contracts (tariffList); "Välj" puts the tariff into the field targetField (and the fuse class into
     targetFieldFC) of the form named targetPage in the page around the frame. --%>
<html><head><title>Tariffer</title>
<script>
function choose(value) {
  var form = parent.document.forms['<c:out value="${empty targetPage ? 'installation' : targetPage}"/>'];
  if (!form) { return; }
  var field = form.elements['<c:out value="${empty targetField ? 'itTariffId' : targetField}"/>'];
  if (field) { field.value = value; }
  var fc = form.elements['<c:out value="${targetFieldFC}"/>'];
  if (fc) { fc.value = '<c:out value="${fuseClassId}"/>'; }
}
</script></head>
<body>
<c:if test="${not empty exception}"><p><c:out value="${exception.message}"/></p></c:if>
<table border="1"><tr><th>Tariff-id</th><th>Tariff</th><th></th></tr>
<c:forEach var="t" items="${tariffList}">
<tr><td><c:out value="${t.id}"/></td><td><c:out value="${t.name}"/></td>
<td><c:if test="${t.id == tariffId}">(nuvarande) </c:if><button type="button" onclick="choose('<c:out value="${t.id}"/>')">Välj</button></td></tr>
</c:forEach></table>
<c:if test="${empty tariffList}"><p>Inga tariffer.</p></c:if>
</body></html>
