<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- RestrictionAction: restrictions (limit of services created per day), their filters and calendars. --%>
<html><head><title>FOCUS - Begränsningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Begränsningar</h1>
<c:if test="${not empty validationError}"><p style="color:red"><c:out value="${validationError}"/></p></c:if>
<c:set var="sel" value="${selectedRestriction}"/>
<form action="${kss}/restriction" method="post">
  Begränsning <select name="restrictionSelectBox">
    <option value="">(ny)</option>
    <c:forEach var="r" items="${restrictions}">
      <option value="${r.id}" <c:if test="${not empty sel and sel.id == r.id}">selected</c:if>><c:out value="${r.name}"/></option>
    </c:forEach>
  </select>
  <button type="submit" name="method" value="selectRestriction">Visa</button>
  <button type="submit" name="method" value="deleteRestriction">Ta bort</button>
  <button type="submit" name="method" value="resetRestrictionPage">Rensa</button>
  <a href="${kss}/restriction?method=dispatchRestrictionPreview">Översikt</a>
</form>
<h2><c:choose><c:when test="${not empty sel.id}">Ändra begränsning</c:when><c:otherwise>Ny begränsning</c:otherwise></c:choose></h2>
<form action="${kss}/restriction" method="post">
  <input type="hidden" name="restrictionSelectBox" value="${sel.id}"/>
  Namn* <input name="restrictionNameInputBox" value="<c:out value='${sel.name}'/>"/>
  Max antal tjänster per dag <input name="maxNumberInputBox" value="<c:out value='${sel.maxNumber}'/>"/>
  <c:if test="${not empty sel.id}">(räknare <c:out value="${sel.counter}"/>, ändrad av <c:out value="${sel.updatedBy}"/>)</c:if>
  <h3>Kalendrar</h3>
  <c:forEach var="cal" items="${calendars}">
    <c:set var="ticked" value="false"/>
    <c:forEach var="rc" items="${sel.restrictionCalendars}"><c:if test="${rc.id == cal.id}"><c:set var="ticked" value="true"/></c:if></c:forEach>
    <label><input type="checkbox" name="calendarCheckBox_${cal.id}" value="true" <c:if test="${ticked}">checked</c:if>/> <c:out value="${cal.name}"/></label>
  </c:forEach>
  <h3>Filter</h3>
  <table border="1">
    <tr><th>Tjänst</th><th>Koncessionsområden</th><th>Via kund</th><th>Ta bort</th></tr>
    <c:forEach var="f" items="${sel.restrictionFilters}">
      <tr><td><c:out value="${f.service}"/></td><td><c:out value="${f.consArea}"/></td><td><c:out value="${f.selfReading}"/></td>
        <td><c:out value="${f.id}"/></td></tr>
    </c:forEach>
  </table>
  Filter att ta bort (id, kommaseparerade) <input name="deleteRestrictionFilterIds" value="<c:out value='${deleteRestrictionFilterIds}'/>"/>
  <br/>
  <button type="submit" name="method" value="saveUpdateRestriction">Spara</button>
  <button type="submit" name="method" value="refreshRestrictionPage">Uppdatera</button>
  <button type="submit" name="method" value="dispatchRestrictionFilter" formaction="${kss}/restriction?selectedRestrictionId=${sel.id}">Lägg till filter</button>
</form>
</body></html>
