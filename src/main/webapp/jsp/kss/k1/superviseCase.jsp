<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- superviseCase (SuperviseCaseAction prepareSuperviseCase, saveSuperviseCase, destroySuperviseCase (Makulera ärendet), quickSearchInstCust,
     saveCaseTemporary, clearInstallationData): a
     customer contact case (group 3) in superviseCaseComposite; new when it has no case id. --%>
<html><head><title>Kundkontaktsärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="sc" value="${superviseCaseComposite}"/>
<c:set var="cd" value="${sc.caseBeanData}"/>
<c:set var="ts" value="${sc.timeStampData}"/>
<h1>Kundkontaktsärende <c:out value="${cd.caseId}"/></h1>
<%-- CaseAction newCaseCallback (group 3): the new case's installation, customer and district in caseData, opened here --%>
<c:if test="${empty sc and not empty caseData}"><p>Nytt ärende av typ <c:out value="${param.caseTypeId}"/>: anläggning <c:out value="${caseData.installationId}"/>,
  kund <c:out value="${caseData.customerId}"/>, distrikt <c:out value="${caseData.districtId}"/>.
  <a href="supervisecase?method=prepareSuperviseCase&amp;caseTypeId=<c:out value='${param.caseTypeId}'/>&amp;IInstallationId=<c:out value='${caseData.installationId}'/>&amp;INetwork=<c:out value='${param.INetwork}'/>&amp;CCustomerId=<c:out value='${caseData.customerId}'/>&amp;districtId=<c:out value='${caseData.districtId}'/>">Skapa ärendet</a></p></c:if>
<c:if test="${not empty newCaseId}"><p>Kopia skapad: ärende <c:out value="${newCaseId}"/></p></c:if>
<c:if test="${empty cd.caseId}">
<%-- quickSearchInstCust: finds the installation (or the customer by person/organisation number) with its customer,
     and the district of the installation's parish, for the new case --%>
<form method="get" action="supervisecase">
  <input type="hidden" name="method" value="quickSearchInstCust">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="caseInfo" value="<c:out value='${cd.caseInfo}'/>">
  <select name="quickSearch"><option value="installation">Anläggning</option><option value="customer">Person-/organisationsnr</option></select>
  <input name="quickSearchInstallationId" placeholder="anläggning"> <input name="quickSearchOrgNo" placeholder="person-/organisationsnr">
  <button type="submit">Sök</button>
</form>
<%-- createCustomer: the case so far is kept in the session while a new customer is created --%>
<form method="post" action="supervisecase">
  <input type="hidden" name="method" value="createCustomer">
  <input type="hidden" name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>">
  <input type="hidden" name="districtId" value="<c:out value='${cd.districtId}'/>">
  <input type="hidden" name="IInstallationId" value="<c:out value='${empty cd.IInstallationId ? sc.installationData.IInstallationId : cd.IInstallationId}'/>">
  <input type="hidden" name="INetwork" value="<c:out value='${empty cd.INetwork ? sc.installationData.INetwork : cd.INetwork}'/>">
  <input type="hidden" name="caseInfo" value="<c:out value='${cd.caseInfo}'/>">
  <button type="submit">Ny kund</button>
</form>
<c:if test="${not empty searchResult and sc.instCustVec.size() != 1}">
<table border="1"><tr><th>Anläggning</th><th>Nät</th><th>Kund</th></tr>
  <c:forEach var="r" items="${sc.instCustVec}"><tr><td><c:out value="${r.installationData.IInstallationId}"/></td><td><c:out value="${r.installationData.INetwork}"/></td>
    <td><c:out value="${r.compositeCustomerVO.customerBeanData.CCustomerId} ${r.compositeCustomerVO.customerBeanData.CFirstName} ${r.compositeCustomerVO.customerBeanData.CLastName}"/></td></tr></c:forEach>
  <c:if test="${empty sc.instCustVec}"><tr><td colspan="3">Ingen träff</td></tr></c:if>
</table>
</c:if>
</c:if>
<form method="post" action="supervisecase" enctype="multipart/form-data">
  <input type="hidden" name="method" value="saveSuperviseCase">
  <input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  <input type="hidden" name="caseTypeGroupId" value="3">
  <c:if test="${not empty oldCaseId}"><input type="hidden" name="oldCaseId" value="<c:out value='${oldCaseId}'/>"></c:if>
  <%@ include file="caseHidden.jspf" %>
  <table>
    <tr><td>Ärendetyp</td><td><input name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>"> <c:out value="${cd.caseTypeName}"/></td>
        <td>Status</td><td><%@ include file="caseStatus.jspf" %></td></tr>
    <tr><td>Distrikt</td><td><input name="districtId" value="<c:out value='${cd.districtId}'/>"></td>
        <td>Datum</td><td><%-- a new case is dated today unless the user gives another date --%>
          <input name="caseDate" size="10" value="<c:out value='${cd.caseDate}'/><c:if test='${empty cd.caseDate}'><%= java.time.LocalDate.now() %></c:if>"></td></tr>
    <tr><td>Anläggning</td><td><input name="IInstallationId" value="<c:out value='${empty cd.IInstallationId ? sc.installationData.IInstallationId : cd.IInstallationId}'/>"></td>
        <td>Nät</td><td><input name="INetwork" value="<c:out value='${empty cd.INetwork ? sc.installationData.INetwork : cd.INetwork}'/>"></td></tr>
    <tr><td>Kundnr</td><td><input name="CCustomerId" value="<c:out value='${empty cd.CCustomerId ? sc.compositeCustomerVO.customerBeanData.CCustomerId : cd.CCustomerId}'/>"></td>
        <td>Kund</td><td><c:out value="${sc.compositeCustomerVO.customerBeanData.CFirstName} ${sc.compositeCustomerVO.customerBeanData.CLastName}"/></td></tr>
    <tr><td>Ärendeinformation</td><td colspan="3"><textarea name="caseInfo" rows="3" cols="60"><c:out value="${cd.caseInfo}"/></textarea></td></tr>
  </table>
  <%@ include file="timestamps.jspf" %>
  <button type="submit">Spara</button>
  <%-- saveCaseTemporary keeps the typed case (also in the session) without saving it; clearInstallationData empties
       its installation, network and district and keeps the customer --%>
  <c:if test="${empty cd.caseId}">
  <button type="submit" formaction="supervisecase?method=saveCaseTemporary" formenctype="application/x-www-form-urlencoded">Spara tillfälligt</button>
  <button type="submit" formaction="supervisecase?method=clearInstallationData" formenctype="application/x-www-form-urlencoded">Rensa anläggning</button>
  </c:if>
</form>
<c:if test="${not empty cd.caseId}">
<p>
  <a href="supervisecase?method=prepareSuperviseCase&amp;caseId=${cd.caseId}&amp;createCopy=Y">Kopiera ärendet</a> |
  <a href="supervisecase?method=previewSuperviseCase&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Förhandsgranska</a> |
  <a href="notes?method=getNotes&amp;nInstallationId=${cd.IInstallationId}&amp;nNetwork=${cd.INetwork}&amp;nCustomerId=${cd.CCustomerId}">Noteringar</a> |
  <a href="supervisecase?method=prepareTimeStamp&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}&amp;caseTypeGroupId=3">Tidslägen</a> |
  <a href="cabViewNotes?method=showNotesReadOnly&amp;installationId=${cd.IInstallationId}&amp;customerId=${cd.CCustomerId}">Noteringar (läsläge)</a> |
  <a href="timestamp?method=dispatchToOfferForm&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}">Offert</a> |
  <a href="questionnaire?method=getQuestionnaire&amp;quaQuestionnaireTypeId=1000">Kundenkät</a>
  <c:if test="${cd.caseTypeId == '102'}">| <a href="supervisecase?method=viewDamageItem&amp;caseId=${cd.caseId}">Skadad egendom</a></c:if>
  | <a href="supervisecase?method=servisInfo&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Servisinfo</a>
  | <a href="supervisecase?method=destroySuperviseCase&amp;caseId=${cd.caseId}&amp;caseTypeId=${cd.caseTypeId}">Makulera ärendet</a>
</p>
</c:if>
<%-- servisInfo: the case keeps its way back (servis_back_url) while its servis is looked up --%>
<c:if test="${not empty cd.caseId and sessionScope.servis_back_url == 'supervisecase?method=prepareSuperviseCase&caseId='.concat(cd.caseId)}">
<form method="post" action="servis"><input type="hidden" name="method" value="searchServis"><input type="hidden" name="caseId" value="<c:out value='${cd.caseId}'/>">
  Servis: servisnr <input name="SServisNo"> eller gata <input name="SStreet" value="<c:out value='${sc.installationData.IStreet}'/>"> <button type="submit">Sök servis</button></form>
</c:if>
<c:if test="${empty cd.caseId}">
<p><a href="supervisecase?method=massRegister&amp;caseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Massregistrering</a>: samma ärende på många anläggningar</p>
</c:if>
<%-- massRegister, increaseMassRegister, getMassRegisterInformation, massRegisterSuperviseCase: one new case of the type,
     district and information below on each installation listed (massRegisterVec) --%>
<c:if test="${not empty massRegisterVec or not empty createdSuperviseCases}">
<h2>Massregistrering</h2>
<c:if test="${not empty createdSuperviseCases}"><p>Skapade ärenden: <c:out value="${createdSuperviseCases}"/></p></c:if>
<c:if test="${not empty massRegisterVec}">
<form method="post" action="supervisecase">
  <input type="hidden" name="method" value="${empty massRegisterInformation ? 'getMassRegisterInformation' : 'massRegisterSuperviseCase'}">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${cd.caseTypeId}'/>"> Distrikt <input name="districtId" value="<c:out value='${cd.districtId}'/>">
  Ärendenamn <input name="caseName" value="<c:out value='${cd.caseName}'/>"><br>
  Ärendeinformation <textarea name="caseInfo" rows="2" cols="60"><c:out value="${cd.caseInfo}"/></textarea>
  <table border="1"><tr><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Kund</th></tr>
  <c:forEach var="m" items="${massRegisterVec}">
    <c:choose><c:when test="${empty massRegisterInformation}"><tr><td><input name="IInstallationId"></td><td></td><td></td><td></td></tr></c:when>
    <c:otherwise><tr><td><c:out value="${m.installationData.IInstallationId}"/><input type="hidden" name="IInstallationId" value="<c:out value='${m.installationData.IInstallationId}'/>"></td>
      <td><c:out value="${m.installationData.INetwork}"/><input type="hidden" name="network" value="<c:out value='${m.installationData.INetwork}'/>"></td>
      <td><c:out value="${m.installationData.IStreet} ${m.installationData.IStreetNo}"/></td>
      <td><c:out value="${m.compositeCustomerVO.customerBeanData.CCustomerId} ${m.compositeCustomerVO.customerBeanData.CFirstName} ${m.compositeCustomerVO.customerBeanData.CLastName}"/>
        <input type="hidden" name="customerId" value="<c:out value='${m.compositeCustomerVO.customerBeanData.CCustomerId}'/>"></td></tr></c:otherwise></c:choose>
  </c:forEach></table>
  <button type="submit">${empty massRegisterInformation ? 'Hämta anläggningar' : 'Skapa ärenden'}</button>
</form>
<c:if test="${empty massRegisterInformation}"><p><a href="supervisecase?method=increaseMassRegister&amp;massRegisterVecSize=${massRegisterVec.size()}&amp;caseTypeId=${cd.caseTypeId}&amp;districtId=${cd.districtId}">Fler rader</a></p></c:if>
</c:if>
</c:if>
</body></html>
