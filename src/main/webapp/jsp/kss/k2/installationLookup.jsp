<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- hiddenFrame of the installation page: the lookups installation?method=getConcArea&INetwork=.. (concAreaList),
     getMunicipality&ICounty=.. (municipalityList), getParish&ICounty=..&IMunicipality=.. (parishList) and
     getMunicipalityParish (all of them, with the tariffs tariffVec/newTariffVec), shown in the page's frame;
     "Välj" puts the value into the field of the form named targetPage in the page around the frame. --%>
<html><head><title>Uppslag</title>
<script>
function choose(field, value) {
  var form = parent.document.forms['<c:out value="${empty targetPage ? 'installation' : targetPage}"/>'];
  if (form && form.elements[field]) { form.elements[field].value = value; }
}
</script></head>
<body>
<c:if test="${not empty exception}"><p><c:out value="${exception.message}"/></p></c:if>
<c:if test="${not empty concAreaList}">
<table border="1"><tr><th>Koncessionsområde</th><th>Beskrivning</th><th></th></tr>
<c:forEach var="a" items="${concAreaList}">
<tr><td><c:out value="${a.id}"/></td><td><c:out value="${a.name}"/></td>
<td><button type="button" onclick="choose('IConcessionArea', '<c:out value="${a.id}"/>')">Välj</button></td></tr>
</c:forEach></table>
</c:if>
<c:if test="${not empty municipalityList}">
<table border="1"><tr><th>Län</th><th>Kommun</th><th>Namn</th><th></th></tr>
<c:forEach var="m" items="${municipalityList}">
<tr><td><c:out value="${m.county}"/></td><td><c:out value="${m.municipality}"/></td><td><c:out value="${m.municipalityName}"/></td>
<td><button type="button" onclick="choose('IMunicipality', '<c:out value="${m.municipality}"/>')">Välj</button></td></tr>
</c:forEach></table>
</c:if>
<c:if test="${not empty parishList}">
<table border="1"><tr><th>Kommun</th><th>Församling</th><th>Namn</th><th></th></tr>
<c:forEach var="p" items="${parishList}">
<tr><td><c:out value="${p.municipality}"/></td><td><c:out value="${p.parish}"/></td><td><c:out value="${p.parishName}"/></td>
<td><button type="button" onclick="choose('IParish', '<c:out value="${p.parish}"/>')">Välj</button></td></tr>
</c:forEach></table>
</c:if>
<c:forEach var="t" items="${tariffVec}">
<c:if test="${t.id == tariffId}"><p>Nuvarande tariff <c:out value="${t.id} ${t.name}"/></p></c:if>
</c:forEach>
<c:if test="${not empty newTariffVec}">
<table border="1"><tr><th>Tariff-id</th><th>Tariff</th><th></th></tr>
<c:forEach var="t" items="${newTariffVec}">
<tr><td><c:out value="${t.id}"/></td><td><c:out value="${t.name}"/></td>
<td><button type="button" onclick="choose('itTariffId', '<c:out value="${t.id}"/>')">Välj</button></td></tr>
</c:forEach></table>
</c:if>
<c:if test="${empty concAreaList and empty municipalityList and empty parishList and empty newTariffVec and empty exception}"><p>Inga träffar.</p></c:if>
</body></html>
