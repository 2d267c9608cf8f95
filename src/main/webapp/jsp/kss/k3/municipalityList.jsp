<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- hiddenFrame of DistrictParishAction.getMunicipalityParish: the county's municipalities
     (municipalityList); each leads back to the parish search of the page (targetPage). --%>
<html><head><title>Kommuner</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Kommuner i län <c:out value="${county}"/></h1>
<ul>
<c:forEach var="m" items="${municipalityList}">
  <li><a href="${kss}/districtParish?method=searchParishCallback&amp;ICounty=<c:out value='${m.county}'/>&amp;IMunicipality=<c:out value='${m.municipality}'/>&amp;districtId=<c:out value='${param.districtId}'/>&amp;regionId=<c:out value='${param.regionId}'/>"><c:out value="${m.municipality}"/> <c:out value="${m.municipalityName}"/></a></li>
</c:forEach>
</ul>
</body></html>
