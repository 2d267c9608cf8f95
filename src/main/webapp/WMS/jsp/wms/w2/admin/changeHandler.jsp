<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changehandler (GeneralAdministrationAction): search open cases (changeHandlerData) and move the chosen ones (casesToChangeUserList) to another handler. --%>
<html><head><title>Byt handläggare</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Byt handläggare på ärenden</h1>
<c:set var="d" value="${changeHandlerData}"/>
<form method="post" action="generalAdministration">
  <input type="hidden" name="method" value="searchCasesToChangeHandler"/>
  <p>Region-id: <input type="text" name="regionId" value="<c:out value='${d.regionId}'/>"/>
     Distrikt-id: <input type="text" name="districtId" value="<c:out value='${d.districtId}'/>"/></p>
  <p>Ärendegrupp: <input type="text" name="groupId" value="<c:out value='${d.groupId}'/>"/>
     Ärendetyp-id: <input type="text" name="typeId" value="<c:out value='${d.typeId}'/>"/></p>
  <p>Nuvarande handläggare: <input type="text" name="hanlderUser" value="<c:out value='${d.hanlderUser}'/>"/></p>
  <input type="submit" value="Sök"/>
</form>
<form method="get" action="generalAdministration" target="_blank">
  <p>Listor (XML): region-id <input type="text" name="regionId" size="5"/> distrikt-id <input type="text" name="districtId" size="5"/> ärendegrupp <input type="text" name="caseTypeGroupId" size="5"/>
  <button type="submit" name="method" value="getDistrictList">Distrikt</button>
  <button type="submit" name="method" value="getCaseTypeList">Ärendetyper</button></p>
</form>
<c:if test="${not empty casesToChangeUserList}">
<form method="post" action="generalAdministration">
  <input type="hidden" name="method" value="changeHandler"/>
  <input type="hidden" name="regionId" value="<c:out value='${d.regionId}'/>"/>
  <input type="hidden" name="districtId" value="<c:out value='${d.districtId}'/>"/>
  <input type="hidden" name="groupId" value="<c:out value='${d.groupId}'/>"/>
  <input type="hidden" name="typeId" value="<c:out value='${d.typeId}'/>"/>
  <input type="hidden" name="hanlderUser" value="<c:out value='${d.hanlderUser}'/>"/>
  <table border="1">
    <tr><th>Välj</th><th>Ärende</th><th>Status</th><th>Ärendetyp</th><th>Anläggning</th><th>Kund</th><th>Handläggare</th></tr>
    <c:forEach var="a" items="${casesToChangeUserList}" varStatus="st">
      <tr><td><input type="checkbox" name="selected${st.count}" value="true"/></td>
        <td><c:out value="${a.caseId}"/><input type="hidden" name="caseId${st.count}" value="${a.caseId}"/></td>
        <td><c:out value="${a.statusName}"/><input type="hidden" name="statusName${st.count}" value="<c:out value='${a.statusName}'/>"/></td>
        <td><c:out value="${a.typeName}"/><input type="hidden" name="typeName${st.count}" value="<c:out value='${a.typeName}'/>"/></td>
        <td><c:out value="${a.installationId}"/><input type="hidden" name="installationId${st.count}" value="<c:out value='${a.installationId}'/>"/></td>
        <td><c:out value="${a.customerId}"/><input type="hidden" name="customerId${st.count}" value="<c:out value='${a.customerId}'/>"/></td>
        <td><c:out value="${a.hanlderUser}"/><input type="hidden" name="handlerUser${st.count}" value="<c:out value='${a.hanlderUser}'/>"/></td></tr>
    </c:forEach>
  </table>
  <input type="hidden" name="listSize" value="${casesToChangeUserList.size()}"/>
  <p>Ny handläggare (användarnamn): <input type="text" name="newHandlerUser"/> <input type="submit" value="Byt handläggare"/></p>
</form>
</c:if>
</body></html>
