<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchProperty: search properties (installation?method=searchPropertyCallback: by property number, block,
     plot, county, municipality, parish; at least one is required), the hits (resultVec) open on the property page. --%>
<html><head><title>Sök fastighet</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Sök fastighet</h1>
<form method="get" action="installation">
  <input type="hidden" name="method" value="searchPropertyCallback">
  Fastighetsnr <input name="IPropertyNo" value="<c:out value='${instData.IPropertyNo}'/>">
  Kvarter <input name="IBlock" value="<c:out value='${instData.IBlock}'/>"> Tomt <input name="IPlot" size="5" value="<c:out value='${instData.IPlot}'/>">
  Län <input name="ICounty" size="3" value="<c:out value='${instData.ICounty}'/>"> Kommun <input name="IMunicipality" size="3" value="<c:out value='${instData.IMunicipality}'/>">
  Församling <input name="IParish" size="3" value="<c:out value='${instData.IParish}'/>">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Fastighetsnr</th><th>Kvarter</th><th>Tomt</th><th>Län</th><th>Kommun</th><th>Församling</th><th>Information</th></tr>
  <c:forEach var="p" items="${resultVec}">
  <tr><td><a href="property?method=getProperty&amp;propertyNo=<c:out value='${p.PPropertyNo}'/>"><c:out value="${p.PPropertyNo}"/></a></td>
      <td><c:out value="${p.PBlock}"/></td><td><c:out value="${p.PPlot}"/></td><td><c:out value="${p.PCounty}"/></td>
      <td><c:out value="${p.PMunicipality}"/></td><td><c:out value="${p.PParish}"/></td><td><c:out value="${p.PInformation}"/></td></tr>
  </c:forEach>
</table>
<p><a href="property?method=getProperty">Ny fastighet</a></p>
</body></html>
