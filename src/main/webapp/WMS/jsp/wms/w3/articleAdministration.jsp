<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ArticleAdministrationAction (dispatch): the articles of the PSL article register, with the services (case type and
     performer unit) and components of one article. --%>
<html><head><title>FOCUS - Artiklar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Artiklar</h1>
<%-- the case type on which an article's work order is created (its creating timestamp); try-out 8001 --%>
<c:set var="ct" value="${empty param.caseTypeId ? '8001' : param.caseTypeId}"/>
<%@ include file="/WMS/jsp/wms/w3/validation.jspf" %>
<form action="${kss}/articleAdministration" method="post">
  <input type="hidden" name="method" value="search"/>
  Namn <input name="articleName"/>
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th></th></tr>
  <c:forEach var="a" items="${articleItems}">
    <tr><td><c:out value="${a.id}"/></td>
      <td><a href="${kss}/articleAdministration?method=getArticleDetail&amp;id=${a.id}&amp;caseTypeId=${ct}"><c:out value="${a.articleName}"/></a></td>
      <td><a href="${kss}/articleAdministration?method=removeArticle&amp;id=${a.id}&amp;caseTypeId=${ct}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>Ny artikel</h2>
<form action="${kss}/articleAdministration" method="post">
  <input type="hidden" name="method" value="save"/>
  <input type="hidden" name="id" value="0"/>
  Namn* <input name="articleName" value="<c:out value='${articleName}'/>"/>
  Beskrivning* <input name="articleDescription"/>
  Kod* <input name="articleCode"/>
  Ärendetyp* <input name="caseTypeId" value="<c:out value='${ct}'/>"/>
  <button type="submit">Spara</button>
</form>
<c:if test="${showDetail == 'true'}">
  <h2>Artikel <c:out value="${id}"/>: <c:out value="${articleName}"/></h2>
  <form action="${kss}/articleAdministration" method="post">
    <input type="hidden" name="method" value="edit"/>
    <input type="hidden" name="id" value="<c:out value='${id}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${ct}'/>"/>
    Namn* <input name="articleName" value="<c:out value='${articleName}'/>"/> Beskrivning* <input name="articleDescription"/>
    <button type="submit">Ändra</button>
  </form>
  <p>Skapande tidsläge på ärendetyp <c:out value="${ct}"/>: <c:out value="${creatingTimestamp}"/></p>
  <h3>Tjänster</h3>
  <table border="1">
    <tr><th>Ärendetyp</th><th>Utförare</th><th></th></tr>
    <c:forEach var="s" items="${articleServices}">
      <tr><td><c:out value="${s.caseTypeId}"/></td><td><c:out value="${s.performerUnitId}"/></td>
        <td><a href="${kss}/articleAdministration?method=removeWOGroup&amp;id=${id}&amp;workorderGroupConfId=${s.id}&amp;caseTypeId=${ct}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <form action="${kss}/articleAdministration" method="post">
    <input type="hidden" name="method" value="saveWOGroup"/>
    <input type="hidden" name="id" value="<c:out value='${id}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${ct}'/>"/>
    Tjänst (ärendetyp)* <input name="serviceId" value="<c:out value='${serviceId}'/>"/>
    Utförarenhet* <input name="performerId" value="<c:out value='${performerId}'/>"/>
    <button type="submit">Lägg till tjänst</button>
  </form>
  <h3>Komponenter</h3>
  <table border="1">
    <tr><th>Komponent</th><th>Antal</th><th></th></tr>
    <c:forEach var="k" items="${articleComponents}">
      <tr><td><c:out value="${componentsMap[k.componentId]}"/> (<c:out value="${k.componentId}"/>)</td><td><c:out value="${k.quantity}"/></td>
        <td><a href="${kss}/articleAdministration?method=removeComponent&amp;id=${id}&amp;componentConfId=${k.id}&amp;caseTypeId=${ct}">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <form action="${kss}/articleAdministration" method="post">
    <input type="hidden" name="method" value="saveComponent"/>
    <input type="hidden" name="id" value="<c:out value='${id}'/>"/>
    <input type="hidden" name="caseTypeId" value="<c:out value='${ct}'/>"/>
    Komponent* <input name="componentId" value="<c:out value='${componentId}'/>"/>
    (<c:forEach var="e" items="${componentsMap}"><c:out value="${e.key}"/> <c:out value="${e.value}"/>; </c:forEach>)
    Antal* <input name="quantity" value="<c:out value='${quantity}'/>"/>
    <button type="submit">Lägg till komponent</button>
  </form>
</c:if>
</body></html>
