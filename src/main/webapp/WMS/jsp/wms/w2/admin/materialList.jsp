<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- materialList (MaterialAction): the materials (materialList) and the one being edited (materialData). --%>
<html><head><title>Material</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Material</h1>
<form method="post" action="material">
  <input type="hidden" name="method" value="viewMaterial"/>
  <p>Sök materialkod: <input type="text" name="materialCode"/> namn: <input type="text" name="materialName"/> <input type="submit" value="Sök"/></p>
</form>
<table border="1">
  <tr><th>Kod</th><th>Namn</th><th>Beskrivning</th><th>Kommentar</th><th></th></tr>
  <c:forEach var="m" items="${materialList}">
    <tr><td><a href="material?method=viewMaterial&amp;materialId=${m.materialId}"><c:out value="${m.materialCode}"/></a></td>
      <td><c:out value="${m.materialName}"/></td><td><c:out value="${m.materialDescription}"/></td><td><c:out value="${m.materialComment}"/></td>
      <td><a href="material?method=deleteMaterial&amp;materialId=${m.materialId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2><c:choose><c:when test="${not empty materialData.materialId}">Ändra material</c:when><c:otherwise>Nytt material</c:otherwise></c:choose></h2>
<form method="post" action="material">
  <input type="hidden" name="method" value="saveMaterial"/>
  <input type="hidden" name="materialId" value="<c:out value='${materialData.materialId}'/>"/>
  <p>Kod: <input type="text" name="materialCode" value="<c:out value='${materialData.materialCode}'/>"/></p>
  <p>Namn: <input type="text" name="materialName" value="<c:out value='${materialData.materialName}'/>"/></p>
  <p>Beskrivning: <input type="text" name="materialDescription" value="<c:out value='${materialData.materialDescription}'/>"/></p>
  <p>Kommentar: <input type="text" name="materialComment" value="<c:out value='${materialData.materialComment}'/>"/></p>
  <input type="submit" value="Spara"/>
</form>
<p><a href="material?method=dispatch&amp;dispatchPage=materialList">Nytt material</a></p>
</body></html>
