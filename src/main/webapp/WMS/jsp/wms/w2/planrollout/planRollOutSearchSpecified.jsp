<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="ch" uri="/WEB-INF/tld/wms-casehandling.tld" %><!DOCTYPE html>
<%-- planRollOutSearchSpecified (PlanRollOutAction.specifyRollOutSelection and neighbours): the search criteria on the list
     of criteria to run (searchList); a new criteria (name, target list, customer name, case type and statuses) is saved
     and put on the list, a saved one (list box WMS_PREDEFINED_SEARCH_CRITERIAS) is added, marked ones are taken off. --%>
<html><head><title>Specificera urval</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Specificera urval</h1>
<p><a href="planRollOut?method=dispatch&amp;dispatchPage=planRollOut">Planera utrullning</a></p>
<h2>Sökkriterier att köra</h2>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="removeSearchCriteriaFromList"/>
  <table border="1">
    <tr><th></th><th>Id</th><th>Namn</th><th>Mållista</th><th>Förnamn</th><th>Efternamn/företag</th><th>Ärendetyp</th><th>Ärendestatus</th><th>Körd</th></tr>
    <c:forEach var="s" items="${searchList}" varStatus="st">
      <tr><td><input type="checkbox" name="selectedSearchCriterias" value="${st.index}"/></td><td><c:out value="${s.id}"/></td><td><c:out value="${s.name}"/></td>
        <td><c:out value="${s.targetListId}"/></td><td><c:out value="${s.customerFirstName}"/></td><td><c:out value="${s.customerLastNameOrCompanyName}"/></td>
        <td><c:out value="${s.caseTypeId}"/></td><td><c:out value="${s.caseStatusId}"/></td><td><c:out value="${s.executed}"/></td></tr>
    </c:forEach>
  </table>
  <p><input type="submit" value="Ta bort markerade från listan"/></p>
</form>
<form method="post" action="planRollOut">
  <input type="hidden" name="method" value="addPredefinedSearchToList"/>
  <p>Sparat sökkriterie: <ch:selectListBox name="predefinedSearchCriteria" cacheName="WMS_PREDEFINED_SEARCH_CRITERIAS" chooseValue="-- välj --"/>
     <input type="submit" value="Lägg till i listan"/></p>
</form>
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
