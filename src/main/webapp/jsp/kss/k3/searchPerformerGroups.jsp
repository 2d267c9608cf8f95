<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchPerformerGroups: the performer groups (a performer unit for a case type in a district) found
     by region, district, case type group, case type and unit (performerGroupSearchResults, the search
     in performerGroupSearchVO). --%>
<html><head><title>Sök utförargrupper</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Sök utförargrupper</h1>
<form method="post" action="${kss}/performerAdmin">
  <input type="hidden" name="method" value="searchPerformerGroups">
  Region <input name="regionId" size="6" value="<c:out value='${performerGroupSearchVO.regionId}'/>">
  Distrikt <input name="districtId" size="6" value="<c:out value='${performerGroupSearchVO.districtId}'/>">
  Ärendetypsgrupp <input name="caseTypeGroupId" size="6" value="<c:out value='${performerGroupSearchVO.caseTypeGroupId}'/>">
  Ärendetyp <input name="caseTypeId" size="6" value="<c:out value='${performerGroupSearchVO.caseTypeId}'/>">
  Utförarenhet <input name="performerUnitId" size="6" value="<c:out value='${performerGroupSearchVO.performerUnitId}'/>">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Region</th><th>Distrikt</th><th>Ärendetyp</th><th>Utförarenhet</th><th></th></tr>
  <c:forEach var="g" items="${performerGroupSearchResults}">
  <tr><td><c:out value="${g.regionId}"/></td><td><c:out value="${g.districtId}"/></td><td><c:out value="${g.caseTypeId}"/></td><td><c:out value="${g.performerUnitId}"/></td>
    <td><a href="${kss}/performerAdmin?method=performerGroupAdminCallback&amp;searchPerformerGroup=1&amp;caseTypeId=${g.caseTypeId}&amp;districtId=${g.districtId}&amp;performerUnitId=${g.performerUnitId}">Välj</a></td></tr>
  </c:forEach>
</table>
<p><a href="${kss}/${empty sessionScope.search_performergroup_back_url ? 'performerAdmin?method=dispatch&dispatchPage=performerGroupAdmin' : sessionScope.search_performergroup_back_url}">Tillbaka</a></p>
</body></html>
