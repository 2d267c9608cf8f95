<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- ComponentAdministrationAction: components, their prices and work-order groups. --%>
<fmt:setLocale value="sv_SE"/>
<html><head><title>FOCUS - Komponenter</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Komponenter</h1>
<%@ include file="/WMS/jsp/wms/w3/validation.jspf" %>
<form action="${kss}/componentAdministration" method="post">
  <input type="hidden" name="method" value="search"/>
  Kod <input name="code" value=""/> Namn <input name="name" value=""/>
  <button type="submit">Sök</button>
  <a href="${kss}/componentAdministration?method=dispatch">Visa alla</a> |
  <a href="${kss}/componentAdministration?method=toExcel">Excel</a>
</form>
<table border="1">
  <tr><th>Kod</th><th>Namn</th><th>Enhet</th><th>Giltig från</th><th>Giltig till</th><th>Garanti</th></tr>
  <c:forEach var="k" items="${components}">
    <tr>
      <td><a href="${kss}/componentAdministration?method=getComponentDetail&amp;id=${k.id}"><c:out value="${k.code}"/></a></td>
      <td><c:out value="${k.name}"/></td><td><c:out value="${k.entity}"/></td>
      <td><fmt:formatDate value="${k.validFrom}" pattern="yyyy-MM-dd"/></td>
      <td><fmt:formatDate value="${k.validTo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${k.isWarrant ? 'Ja' : 'Nej'}"/></td>
    </tr>
  </c:forEach>
</table>

<c:set var="cur" value="${null}"/>
<c:forEach var="k" items="${components}"><c:if test="${showDetail == 'true' && k.id == id}"><c:set var="cur" value="${k}"/></c:if></c:forEach>
<h2><c:choose><c:when test="${not empty cur}">Ändra komponent <c:out value="${componentName}"/></c:when><c:otherwise>Ny komponent</c:otherwise></c:choose></h2>
<form action="${kss}/componentAdministration" method="post">
  <input type="hidden" name="method" value="save"/>
  <c:if test="${not empty cur}"><input type="hidden" name="id" value="${cur.id}"/></c:if>
  <c:if test="${empty cur and not empty validationErrors and not empty id}"><input type="hidden" name="id" value="${id}"/></c:if>
  Kod* <input name="code" value="<c:out value='${not empty cur ? cur.code : code}'/>"/>
  Namn* <input name="name" value="<c:out value='${not empty cur ? cur.name : name}'/>"/>
  Enhet* <input name="entity" value="<c:out value='${not empty cur ? cur.entity : entity}'/>"/><br/>
  Giltig från* (ÅÅÅÅ-MM-DD) <input name="validFrom" value="<c:choose><c:when test='${not empty cur}'><fmt:formatDate value='${cur.validFrom}' pattern='yyyy-MM-dd'/></c:when><c:otherwise><c:out value='${validFrom}'/></c:otherwise></c:choose>"/>
  Giltig till <input name="validTo" value="<c:choose><c:when test='${not empty cur}'><fmt:formatDate value='${cur.validTo}' pattern='yyyy-MM-dd'/></c:when><c:otherwise><c:out value='${validTo}'/></c:otherwise></c:choose>"/>
  Garanti <input type="checkbox" name="isWarrant" value="true" <c:if test="${isWarrant == 'true'}">checked</c:if>/>
  <button type="submit">Spara</button>
</form>

<c:if test="${showDetail == 'true'}">
  <h3>Priser</h3>
  <table border="1">
    <tr><th>Utförare</th><th>Distrikt</th><th>Pris</th><th>Giltig från</th><th>Giltig till</th></tr>
    <c:forEach var="p" items="${componentPrices}">
      <tr><td><c:out value="${p.performerId}"/></td><td><c:out value="${p.districtId}"/></td><td><c:out value="${p.price}"/></td>
        <td><fmt:formatDate value="${p.validFrom}" pattern="yyyy-MM-dd"/></td><td><fmt:formatDate value="${p.validTo}" pattern="yyyy-MM-dd"/></td></tr>
    </c:forEach>
  </table>
  <form action="${kss}/componentAdministration" method="post">
    <input type="hidden" name="method" value="savePrice"/><input type="hidden" name="id" value="${id}"/>
    Utförare* <input name="priceperformerId" value="<c:out value='${priceperformerId}'/>"/>
    Distrikt* <input name="pricedistrictId" value="<c:out value='${pricedistrictId}'/>"/>
    Pris (t.ex. 125,50) <input name="priceprice" value="<c:out value='${priceprice}'/>"/>
    Giltig från* <input name="pricevalidFrom" value="<c:out value='${pricevalidFrom}'/>"/>
    Giltig till <input name="pricevalidTo" value="<c:out value='${pricevalidTo}'/>"/>
    <button type="submit">Spara pris</button>
  </form>
  <h3>Arbetsordergrupper</h3>
  <ul>
    <c:forEach var="g" items="${componentWOGroups}">
      <li><c:out value="${woGroupMap[g]}"/> (<c:out value="${g}"/>)
        <a href="${kss}/componentAdministration?method=removeWOGroup&amp;id=${id}&amp;workorderGroupIdRemove=${g}">Ta bort</a></li>
    </c:forEach>
  </ul>
  <form action="${kss}/componentAdministration" method="post">
    <input type="hidden" name="method" value="saveWOGroup"/><input type="hidden" name="id" value="${id}"/>
    <select name="workorderGroupId"><option value=""></option>
      <c:forEach var="e" items="${woGroupMap}"><option value="${e.key}"><c:out value="${e.value}"/></option></c:forEach>
    </select>
    <button type="submit">Lägg till grupp</button>
  </form>
</c:if>
</body></html>
