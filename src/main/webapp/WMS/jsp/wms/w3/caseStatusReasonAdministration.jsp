<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- CaseStatusReasonAdministration: the user-defined case status reasons. --%>
<html><head><title>FOCUS - Statusorsaker</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Statusorsaker</h1>
<%@ include file="/WMS/jsp/wms/w3/validation.jspf" %>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Handläggargrupp</th><th></th></tr>
  <c:forEach var="r" items="${caseStatusReasonColl}">
    <c:set var="hg" value="${r.handlingGroupId}"/>
    <tr><td><c:out value="${r.id}"/></td><td><c:out value="${r.name}"/></td>
      <td><c:out value="${handlingGroupList[hg.toString()].name}"/></td>
      <td><a href="${kss}/caseStatusReasonAdministration?method=remove&amp;id=${r.id}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<h2>Ny statusorsak</h2>
<form action="${kss}/caseStatusReasonAdministration" method="post">
  <input type="hidden" name="method" value="save"/>
  Namn* <input name="name" value="<c:out value='${name}'/>"/>
  Handläggargrupp* <select name="handlingGroupId"><option value=""></option>
    <c:forEach var="e" items="${handlingGroupList}"><option value="${e.key}"><c:out value="${e.value.name}"/></option></c:forEach>
  </select>
  <button type="submit">Spara</button>
</form>
<h2>Sök</h2>
<form action="${kss}/caseStatusReasonAdministration" method="post">
  <input type="hidden" name="method" value="search"/>
  Namn <input name="name"/> <button type="submit">Sök</button>
  <a href="${kss}/caseStatusReasonAdministration?method=dispatch">Visa alla</a>
</form>
</body></html>
