<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchHandlerGroups: the handler groups (a case type in a district) found by region, district,
     case type group and case type (handlingGroupSearchResults, the search in handlerGroupSearchVO). --%>
<html><head><title>Sök handläggargrupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök handläggargrupper</h1>
<form method="post" action="${kss}/handlerAdmin">
  <input type="hidden" name="method" value="searchHandlerGroups">
  Region <input name="regionId" size="6" value="<c:out value='${handlerGroupSearchVO.regionId}'/>">
  Distrikt <input name="districtId" size="6" value="<c:out value='${handlerGroupSearchVO.districtId}'/>">
  Ärendetypsgrupp <input name="caseTypeGroupId" size="6" value="<c:out value='${handlerGroupSearchVO.caseTypeGroupId}'/>">
  Ärendetyp <input name="caseTypeId" size="6" value="<c:out value='${handlerGroupSearchVO.caseTypeId}'/>">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Region</th><th>Distrikt</th><th>Ärendetypsgrupp</th><th>Ärendetyp</th><th>Grupp</th><th></th></tr>
  <c:forEach var="g" items="${handlingGroupSearchResults}">
  <tr><td>${g.regionId}</td><td>${g.districtId}</td><td>${g.caseTypeGroupId}</td><td>${g.caseTypeId}</td><td>${g.handlingGroupId}</td>
    <td><a href="${kss}/handlerAdmin?method=handlerGroupAdminCallback&amp;searchHandlerGroup=1&amp;caseTypeId=${g.caseTypeId}&amp;districtId=${g.districtId}">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/${empty sessionScope.search_handlergroup_back_url ? 'handlerAdmin?method=dispatch&dispatchPage=handlerGroupAdmin' : sessionScope.search_handlergroup_back_url}">Tillbaka</a></p>
</body></html>
