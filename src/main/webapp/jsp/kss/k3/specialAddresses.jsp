<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- specialAddresses: the special addresses (addressList; pdsData the search or the refused entry).
     A new address's property designation is checked first; when the check refuses it
     (addSpecialAddress), Spara ändå saves the address kept in the session. installationId, network,
     customerId and pageId are passed on. --%>
<html><head><title>Specialadresser</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Specialadresser</h1>
<c:set var="pdsCols" value="pdsNetwork,pdsStreet,pdsStreetNo,pdsLetter,pdsStairs,pdsPostCode,pdsPostAddress,pdsBlock,pdsPlot,pdsCounty,pdsMunicipality,pdsParish,pdsXPosition,pdsYPosition"/>
<c:set var="keep"><input type="hidden" name="installationId" value="<c:out value='${installationId}'/>"><input type="hidden" name="network" value="<c:out value='${network}'/>"><input type="hidden" name="customerId" value="<c:out value='${customerId}'/>"><input type="hidden" name="pageId" value="<c:out value='${pageId}'/>"></c:set>
<c:if test="${not empty addSpecialAddress}">
<form method="post" action="${kss}/management">${keep}
  <input type="hidden" name="method" value="saveSpecialAddresses"><input type="hidden" name="addSpecialAddress" value="addSpecialAddress">
  <p>Fastighetsbeteckningen kunde inte kontrolleras. <button type="submit">Spara ändå</button></p>
</form>
</c:if>
<table border="1">
  <tr><th>Id</th><th>Nät</th><th>Gata</th><th>Nr</th><th>Bokstav</th><th>Trappa</th><th>Postnr</th><th>Postort</th><th>Kvarter</th><th>Fastighet</th><th>Län</th><th>Kommun</th><th>Församling</th><th>X</th><th>Y</th><th></th></tr>
  <c:forEach var="row" items="${addressList}">
  <tr><form method="post" action="${kss}/management">${keep}
    <td><c:out value="${row.pdsPropertySpecialId}"/><input type="hidden" name="pdsPropertySpecialId" value="<c:out value='${row.pdsPropertySpecialId}'/>"></td>
    <c:forTokens var="col" items="${pdsCols}" delims=","><td><input name="${col}" size="8" value="<c:out value='${row[col]}'/>"></td></c:forTokens>
    <td><button type="submit" name="method" value="saveSpecialAddresses">Spara</button></td>
  </form></tr>
  </c:forEach>
  <tr><form method="post" action="${kss}/management">${keep}
    <td><input type="hidden" name="pdsPropertySpecialId" value=""></td>
    <c:forTokens var="col" items="${pdsCols}" delims=","><td><input name="${col}" size="8" value="<c:out value='${pdsData[col]}'/>"></td></c:forTokens>
    <td><button type="submit" name="method" value="saveSpecialAddresses">Lägg till</button> <button type="submit" name="method" value="viewSpecialAddresses">Sök</button></td>
  </form></tr>
</table>
</body></html>
