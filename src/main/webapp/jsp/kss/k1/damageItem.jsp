<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- superviseCaseDamageItem (SuperviseCaseAction viewDamageItem, saveDamageItem, deleteDamageItem): the damage claim of a
     customer contact case (type 102) and its damaged property (reparationVO). --%>
<html><head><title>Skadad egendom</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="r" value="${reparationVO}"/>
<h1>Skadad egendom, ärende <c:out value="${r.caseId}"/></h1>
<%@ include file="constraints.jspf" %>
<p><a href="supervisecase?method=prepareSuperviseCase&amp;caseId=${r.caseId}">Tillbaka till ärendet</a></p>
<form method="post" action="supervisecase">
  <input type="hidden" name="method" value="saveDamageItem">
  <input type="hidden" name="caseId" value="<c:out value='${r.caseId}'/>">
  <table>
    <tr><td>Försäkringsbolag</td><td><input name="insuranceCompany" value="<c:out value='${r.insuranceCompany}'/>"></td></tr>
    <tr><td>Försäkringsnummer</td><td><input name="insuranceNumber" value="<c:out value='${r.insuranceNumber}'/>"></td></tr>
    <tr><td>Kontonummer</td><td><input name="accountNumber" value="<c:out value='${r.accountNumber}'/>"></td></tr>
    <tr><td>Skadedatum</td><td><input name="damageDate" value="<c:out value='${r.damageDate}'/>"> (ÅÅÅÅ-MM-DD)</td></tr>
    <tr><td>Skadebeskrivning</td><td><textarea name="damageDescription" rows="3" cols="60"><c:out value="${r.damageDescription}"/></textarea></td></tr>
    <tr><td>Kompletterande information</td><td><textarea name="complementaryInformation" rows="2" cols="60"><c:out value="${r.complementaryInformation}"/></textarea></td></tr>
  </table>
  <h2>Skadad egendom</h2>
  <table border="1"><tr><th>Föremål</th><th>Antal</th><th>Inköpsår</th><th>Inköpspris</th><th>Skadans omfattning</th><th>Begärt belopp</th><th></th></tr>
  <c:forEach var="d" items="${r.damagedItems}">
    <tr><td><c:out value="${d.itemDescription}"/></td><td><c:out value="${d.noOfItems}"/></td><td><c:out value="${d.purchaseYear}"/></td>
      <td><c:out value="${d.purchasePrice}"/></td><td><c:out value="${d.damageExtent}"/></td><td><c:out value="${d.claimedAmount}"/></td>
      <td><a href="supervisecase?method=deleteDamageItem&amp;caseId=${r.caseId}&amp;damagedItemId=${d.damagedItemId}">Ta bort</a></td></tr>
  </c:forEach>
    <tr><td><input name="itemDescription"></td><td><input name="noOfItems" size="4"></td><td><input name="purchaseYear" size="4"></td>
      <td><input name="purchasePrice" size="8"></td><td><input name="damageExtent"></td><td><input name="claimedAmount" size="8"></td><td>Ny rad</td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
</body></html>
