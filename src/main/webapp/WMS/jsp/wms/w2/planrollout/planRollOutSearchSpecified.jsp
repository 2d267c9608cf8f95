<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- planRollOutSearchSpecified (PlanRollOutAction.specifyRollOutSelection and neighbours): the search criteria on the list
     of criteria to run (searchList); a new criteria (name, target list, customer name, case type and statuses) is saved
     and put on the list, a saved one (list box WMS_PREDEFINED_SEARCH_CRITERIAS) is added, marked ones are taken off. --%>
<html><head><title>Specificera urval</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Specificera urval</h1>
<p><a href="planRollOut?method=dispatch&amp;dispatchPage=planRollOut">Planera utrullning</a> |
   <a href="planRollOut?method=clearCreateNewSearchCriteriaForm">Töm formuläret</a></p>
<h2>Sökkriterier att köra</h2>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="removeSearchCriteriaFromList"/>
  <table border="1">
    <tr><th></th><th>Id</th><th>Namn</th><th>Mållista</th><th>Förnamn</th><th>Efternamn/företag</th><th>Ärendetyp</th><th>Ärendestatus</th><th>Körd</th><th></th></tr>
    <c:forEach var="s" items="${searchList}" varStatus="st">
      <tr><td><input type="checkbox" name="selectedSearchCriterias" value="${st.index}"/></td><td><c:out value="${s.id}"/></td><td><c:out value="${s.name}"/></td>
        <td><c:out value="${s.targetListId}"/></td><td><c:out value="${s.customerFirstName}"/></td><td><c:out value="${s.customerLastNameOrCompanyName}"/></td>
        <td><c:out value="${s.caseTypeId}"/></td><td><c:out value="${s.caseStatusId}"/></td><td><c:out value="${s.executed}"/></td>
        <td><a href="planRollOut?method=viewSearchCriteria&amp;viewSearchCriteriaId=${s.id}">Visa</a></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="Ta bort markerade från listan"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="addPredefinedSearchToList"/>
  <p>Sparat sökkriterie: <ch:selectListBox name="predefinedSearchCriteria" cacheName="WMS_PREDEFINED_SEARCH_CRITERIAS" chooseValue="-- välj --"/>
     <input type="submit" value="Lägg till i listan"/>
     <input type="submit" value="Visa" onclick="this.form.method.value='loadSpecifiedSearchCriteria'"/></p>
</form>
<c:set var="batch" value="${sessionScope['PlanRollOutAction.resultData']}"/>
<c:if test="${not empty batch.caseId}">
<h2>Batchens sökkriterier (batch <c:out value="${batch.caseId}"/>)</h2>
<table border="1">
  <tr><th>Id</th><th>Namn</th><th>Mållista</th><th></th></tr>
  <c:forEach var="s" items="${batch.listSortManager.allCriterias}">
    <tr><td><c:out value="${s.id}"/></td><td><c:out value="${s.name}"/></td><td><c:out value="${s.targetListId}"/></td>
      <td><a href="planRollOut?method=movePredefinedSearchToList&amp;movePredefinedSearch=${s.id}">Flytta till listan</a></td></tr>
  </c:forEach>
</table>
<p><a href="planRollOut?method=moveAllPredefinedSearchToList">Flytta alla till listan</a></p>
</c:if>
<c:if test="${not empty activeSearchCriteria.id}">
<h2>Sökkriterie <c:out value="${activeSearchCriteria.id}"/></h2>
<table border="1">
  <tr><th>Namn</th><td><c:out value="${activeSearchCriteria.name}"/></td></tr>
  <tr><th>Mållista</th><td><c:out value="${activeSearchCriteria.targetListId}"/></td></tr>
  <tr><th>Kund</th><td><c:out value="${activeSearchCriteria.customerFirstName}"/> <c:out value="${activeSearchCriteria.customerLastNameOrCompanyName}"/></td></tr>
  <tr><th>Ärendetyp / status</th><td><c:out value="${activeSearchCriteria.caseTypeId}"/> / <c:out value="${activeSearchCriteria.caseStatusId}"/></td></tr>
</table>
</c:if>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="runSearchCriteriasOnAllBatches"/>
  <input type="hidden" name="runInBackground" value="true"/>
  <p><input type="submit" value="Kör listans sökkriterier på alla batcher i bakgrunden"/></p>
</form>
<h2>Nytt sökkriterie</h2>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="saveSpecifiedSearchCriteria"/>
  <table>
    <tr><td>Namn</td><td><input type="text" name="criteriaName" value="<c:out value='${activeSearchCriteria.name}'/>"/></td></tr>
    <tr><td>Mållista</td><td><select name="targetListId"><option value="">-- välj --</option>
      <option value="73">Avvikelser</option><option value="74">Undantagna</option></select></td></tr>
    <tr><td>Kundens förnamn</td><td><input type="text" name="searchFirstName" value=""/></td></tr>
    <tr><td>Kundens efternamn eller företag</td><td><input type="text" name="searchLastNameOrCompany" value=""/></td></tr>
    <tr><td>Ärendetyp</td><td><input type="text" name="caseTypeId" value=""/></td></tr>
    <tr><td>Ärendestatus</td><td><select name="caseStatusId" multiple="multiple" size="4"><option value="1">Ny</option><option value="2">Pågående</option>
      <option value="3">Avslutat</option><option value="4">Makulerat</option></select></td></tr>
  </table>
  <p><input type="submit" value="Spara och lägg till i listan"/></p>
</form>
</body></html>
