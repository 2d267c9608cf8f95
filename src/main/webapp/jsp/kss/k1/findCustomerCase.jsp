<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchFindCustomerCase (CaseAction searchFindCustomerCase, searchFindCustomerCaseCallback): the "Leta kund" cases
     (type 189) found (casevec); marks letter 25 sent / received on the checked ones (type=Spara). --%>
<html><head><title>Leta kund-ärenden</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Leta kund-ärenden</h1>
<c:set var="v" value="${caseVO}"/>
<form method="post" action="case">
  <input type="hidden" name="method" value="searchFindCustomerCaseCallback">
  <table>
    <tr><td>Ärendenr</td><td><input name="caseId" value="<c:out value='${v.caseId}'/>"></td>
        <td>Anläggnings-id</td><td><input name="IInstallationId" value="<c:out value='${v.IInstallationId}'/>"></td></tr>
    <tr><td>Ärendedatum fr.o.m</td><td><input name="caseDateFrom" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${param.caseDateFrom}'/>"></td>
        <td>t.o.m</td><td><input name="caseDateTo" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${param.caseDateTo}'/>"></td></tr>
  </table>
  <button type="submit" name="type" value="Sök">Sök</button>
  <c:if test="${not empty casevec}">
  <table border="1"><tr><th>Ärendenr</th><th>Status</th><th>Datum</th><th>Kund</th><th>Anläggning</th><th>Aktuellt tidsläge</th><th>Brev 25 skickat</th><th>Mottaget</th></tr>
    <c:forEach var="r" items="${casevec}"><c:set var="k" value="${r.searchResultFindCustomerCaseVO}"/>
    <tr><td><a href="viewCase?method=viewCase&amp;caseId=${k.caseId}"><c:out value="${k.caseId}"/></a></td><td><c:out value="${k.statusName}"/></td>
        <td><c:out value="${k.caseDate}"/></td><td><c:out value="${r.customerBeanData.CFirstName} ${r.customerBeanData.CLastName}"/></td>
        <td><c:out value="${k.IInstallationId} ${r.installationBeanData.IStreet} ${r.installationBeanData.IStreetNo}"/></td>
        <td><c:out value="${k.currentTimestampName}"/></td>
        <td><input type="checkbox" name="markLetter25ForCase" value="${k.caseId}"></td>
        <td><input type="checkbox" name="markReceivedForCase" value="${k.caseId}"> <c:out value="${k.receivedTimestamp}"/></td></tr>
    </c:forEach>
  </table>
  <button type="submit" name="type" value="Spara">Spara</button>
  </c:if>
</form>
<p><a href="lastSearchParameters?method=JumpToLastSearchResult">Senaste sökningen</a></p>
</body></html>
