<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ConnectionCaseAction.installerCallback&createCompany=1 (company): a new firm of the installer (or the firm given),
     saved by CompanyAction saveCompany; the saved company links back to the installer page with it
     (company_bring_back_url, createCompanyCallback). --%>
<html><head><title>FOCUS - Nytt företag</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<c:set var="co" value="${company.contactBeanData}"/>
<h1><c:choose><c:when test="${not empty co.conContactId}">Företag <c:out value="${co.conContactId}"/></c:when><c:otherwise>Nytt företag</c:otherwise></c:choose></h1>
<form method="post" action="${kss}/company">
  <input type="hidden" name="method" value="saveCompany"/>
  <input type="hidden" name="conContactId" value="<c:out value='${co.conContactId}'/>"/>
  <input type="hidden" name="caCountry" value="SE"/>
  <input type="hidden" name="caForeigner" value="false"/>
  <input type="hidden" name="noOfVisitAdr" value="0"/>
  <input type="hidden" name="noOfInvoiceAdr" value="0"/>
  Namn <input type="text" name="conLastName" value="<c:out value='${co.conLastName}'/>"/>
  Organisationsnr <input type="text" name="conOrgNo" value="<c:out value='${co.conOrgNo}'/>"/><br/>
  Gata <input type="text" name="caStreet" value="<c:out value='${company.contactAddressBeanDataMain.caStreet}'/>"/>
  Postnr <input type="text" name="caPostCode" size="6" value="<c:out value='${company.contactAddressBeanDataMain.caPostCode}'/>"/>
  Ort <input type="text" name="caPostAddress" value="<c:out value='${company.contactAddressBeanDataMain.caPostAddress}'/>"/>
  <button type="submit">Spara</button>
</form>
</body></html>
