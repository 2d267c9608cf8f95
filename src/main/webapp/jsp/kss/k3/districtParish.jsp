<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- districtParish: the parishes of a district (DistrictParishAction): parishList are the district's
     parishes (remove), parishMuniCountyList the parishes found by county, municipality and name (add). --%>
<html><head><title>Församlingar per distrikt</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Församlingar per distrikt</h1>
<form method="post" action="${kss}/districtParish"><input type="hidden" name="method" value="searchDistrictCallback">
  <input type="hidden" name="regionId" value="<c:out value='${regionId}'/>">
  Distrikt (id): <input name="districtId" value="<c:out value='${districtId}'/>"> <button type="submit">Visa</button>
</form>
<c:if test="${not empty districtId}">
<h2>Distriktets församlingar</h2>
<form method="post" action="${kss}/districtParish"><input type="hidden" name="method" value="removeParishCallback">
  <input type="hidden" name="districtId" value="<c:out value='${districtId}'/>"><input type="hidden" name="regionId" value="<c:out value='${regionId}'/>">
  <input type="hidden" name="rowcountrem" value="${fn:length(parishList)}">
  <table border="1"><tr><th></th><th>Län</th><th>Kommun</th><th>Församling</th><th>Namn</th></tr>
  <c:forEach var="p" items="${parishList}" varStatus="s">
    <tr><td><input type="checkbox" name="checkRemoveParish${s.index}" value="true"></td>
      <td><c:out value="${p.ipCounty}"/><input type="hidden" name="county${s.index}" value="<c:out value='${p.ipCounty}'/>"></td>
      <td><c:out value="${p.ipMunicipality}"/><input type="hidden" name="municipality${s.index}" value="<c:out value='${p.ipMunicipality}'/>"></td>
      <td><c:out value="${p.ipParish}"/><input type="hidden" name="parish${s.index}" value="<c:out value='${p.ipParish}'/>"></td>
      <td><c:out value="${p.ipParishName}"/></td></tr>
  </c:forEach></table>
  <button type="submit">Ta bort markerade</button>
</form>
<h2>Sök församlingar att lägga till</h2>
<form method="post" action="${kss}/districtParish">
  <input type="hidden" name="districtId" value="<c:out value='${districtId}'/>"><input type="hidden" name="regionId" value="<c:out value='${regionId}'/>">
  <input type="hidden" name="targetPage" value="districtParish">
  Län: <input name="ICounty" value="<c:out value='${county}'/>"> Kommun: <input name="IMunicipality" value="<c:out value='${municipality}'/>">
  Namn: <input name="IParishName" value="<c:out value='${parish}'/>">
  <button type="submit" name="method" value="searchParishCallback">Sök</button>
  <button type="submit" name="method" value="getMunicipalityParish">Länets kommuner</button>
</form>
<c:if test="${not empty parishMuniCountyList}">
<form method="post" action="${kss}/districtParish"><input type="hidden" name="method" value="addParishCallback">
  <input type="hidden" name="districtId" value="<c:out value='${districtId}'/>"><input type="hidden" name="regionId" value="<c:out value='${regionId}'/>">
  <input type="hidden" name="ICounty" value="<c:out value='${county}'/>"><input type="hidden" name="IMunicipality" value="<c:out value='${municipality}'/>">
  <input type="hidden" name="IParishName" value="<c:out value='${parish}'/>">
  <input type="hidden" name="rowcount" value="${fn:length(parishMuniCountyList)}">
  <table border="1"><tr><th></th><th>Län</th><th>Kommun</th><th>Församling</th><th>Namn</th><th>Distrikt</th></tr>
  <c:forEach var="p" items="${parishMuniCountyList}" varStatus="s">
    <tr><td><input type="checkbox" name="checkAddParish${s.index}" value="true"></td>
      <td><c:out value="${p.ipCounty}"/><input type="hidden" name="county${s.index}" value="<c:out value='${p.ipCounty}'/>"></td>
      <td><c:out value="${p.ipMunicipality}"/><input type="hidden" name="municipality${s.index}" value="<c:out value='${p.ipMunicipality}'/>"></td>
      <td><c:out value="${p.ipParish}"/><input type="hidden" name="parish${s.index}" value="<c:out value='${p.ipParish}'/>"></td>
      <td><c:out value="${p.ipParishName}"/><input type="hidden" name="parishName${s.index}" value="<c:out value='${p.ipParishName}'/>"></td>
      <td><c:out value="${p.ipDistrict}"/></td></tr>
  </c:forEach></table>
  <button type="submit">Lägg till markerade</button>
</form>
</c:if>
</c:if>
</body></html>
