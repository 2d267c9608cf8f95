<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- exclusionListHandling (ExcludedInstallationListAction): installations excluded from the AMM roll-out (excludedInstallationList in the session): search, add, import, change and remove. --%>
<html><head><title>Undantagna anläggningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Anläggningar undantagna från utrullningen</h1>
<form method="post" action="excludedInstallationList">
  <input type="hidden" name="method" value="searchExcludedInstallationList"/>
  <p>Anläggnings-id: <input type="text" name="searchInstallationId" value="<c:out value='${param.searchInstallationId}'/>"/>
     Orsak (id): <input type="text" name="searchReason" size="5" value="<c:out value='${param.searchReason}'/>"/>
     Lista: <input type="text" name="searchRolloutList" size="5" value="<c:out value='${param.searchRolloutList}'/>"/>
     Ärendeinformation: <input type="text" name="searchCaseInfo" value="<c:out value='${param.searchCaseInfo}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<p><a href="excludedInstallationList?method=getExcludeReasonList">Visa orsakslistan</a> | <a href="excludeReason?method=viewExcludeReason">Orsaker</a></p>
<h2>Lägg till</h2>
<form method="post" action="excludedInstallationList">
  <input type="hidden" name="method" value="addToExcludedInstallationList"/>
  <p>Anläggnings-id: <input type="text" name="addOrUpdateInstallationId" value="<c:out value='${addOrUpdateInstallationId}'/>"/>
     Orsak (id): <input type="text" name="addOrUpdateReason" size="5" value="<c:out value='${addOrUpdateReason}'/>"/>
     Ärendeinformation: <input type="text" name="addOrUpdateCaseInfo" value="<c:out value='${addOrUpdateCaseInfo}'/>"/>
     <input type="hidden" name="addOrUpdateRolloutList" value="74"/> <input type="submit" value="Lägg till"/></p>
</form>
<h2>Importera från fil</h2>
<form method="post" action="excludedInstallationList?method=importFile" enctype="multipart/form-data">
  <p>Excel-fil (xls, en anläggning per rad): <input type="file" name="fileName"/>
     Orsak (id): <input type="text" name="importReason" size="5" value="<c:out value='${importReason}'/>"/>
     Lista: <input type="text" name="importToRolloutList" size="5" value="<c:out value='${importToRolloutList}'/>"/>
     Ärendeinformation: <input type="text" name="importCaseInfo" value="<c:out value='${importCaseInfo}'/>"/> <input type="submit" value="Importera"/></p>
</form>
<c:if test="${not empty sessionScope.excludedInstallationList}">
<h2>Anläggningar</h2>
<form method="post" action="excludedInstallationList">
  <input type="hidden" name="listSize" value="${sessionScope.excludedInstallationList.size()}"/>
  <table border="1">
    <tr><th>Välj</th><th>Anläggning</th><th>Orsak</th><th>Lista</th><th>Ärendeinformation</th></tr>
    <c:forEach var="e" items="${sessionScope.excludedInstallationList}" varStatus="st">
      <tr><td><input type="checkbox" name="selectedSites" value="${st.index}"
                onclick="document.getElementById('u${st.index}').value = this.checked"/>
            <input type="hidden" id="u${st.index}" name="updateIndex" value="false"/>
            <input type="hidden" name="updateInstallationId" value="<c:out value='${e.installationId}'/>"/></td>
        <td><c:out value="${e.installationId}"/></td><td><c:out value="${e.reasonToExclude}"/></td>
        <td><c:out value="${e.rolloutList}"/></td><td><c:out value="${e.caseInfo}"/></td></tr>
    </c:forEach>
  </table>
  <p>Ny orsak (id): <input type="text" name="addOrUpdateReason" size="5"/> lista: <input type="text" name="addOrUpdateRolloutList" size="5" value="74"/>
     ärendeinformation: <input type="text" name="addOrUpdateCaseInfo"/></p>
  <button type="submit" name="method" value="updateExcludedInstallationList">Ändra markerade</button>
  <button type="submit" name="method" value="deleteFromExcludedInstallationList">Ta bort markerade</button>
</form>
</c:if>
</body></html>
