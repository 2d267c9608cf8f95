<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- company: a borrower's company (CompositeCompanyVO company), new or fetched (getCompany), saved by
     saveCompany (name, organisation number, street and a postcode of 5-6 characters required). --%>
<html><head><title>Företag</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="co" value="${company.contactBeanData}"/>
<c:set var="a" value="${company.contactAddressBeanDataMain}"/>
<h1>Företag <c:out value="${co.conLastName}"/></h1>
<form method="post" action="loan">
  <input type="hidden" name="method" value="saveCompany">
  <input type="hidden" name="conContactId" value="<c:out value='${co.conContactId}'/>">
  <input type="hidden" name="noOfVisitAdr" value="0"><input type="hidden" name="noOfInvoiceAdr" value="0">
  Företag <input name="conLastName" value="<c:out value='${co.conLastName}'/>">
  Organisationsnr <input name="conOrgNo" value="<c:out value='${co.conOrgNo}'/>"><br>
  Gatuadress <input name="caStreet" value="<c:out value='${a.caStreet}'/>">
  Postnr <input name="caPostCode" size="6" value="<c:out value='${a.caPostCode}'/>">
  Ort <input name="caPostAddress" value="<c:out value='${a.caPostAddress}'/>">
  Land <input name="caCountry" value="<c:out value='${a.caCountry}'/>"><br>
  Växel <input name="coCommunicationWork" value="<c:out value='${company.communicationWork.ccCommunication}'/>">
  Direkt <input name="coCommunicationWorkDirect" value="<c:out value='${company.communicationWorkDirect.ccCommunication}'/>">
  Mobil <input name="coCommunicationMobile" value="<c:out value='${company.communicationMobile.ccCommunication}'/>">
  Fax <input name="coCommunicationFax" value="<c:out value='${company.communicationFax.ccCommunication}'/>">
  E-post <input name="coCommunicationEmail" value="<c:out value='${company.communicationEmail.ccCommunication}'/>">
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty co.conContactId}">
<p><a href="loan?method=addCompanyToBorrower&amp;companyId=${co.conContactId}">Koppla till låntagaren</a></p>
</c:if>
<p><a href="loan?method=dispatch&amp;dispatchPage=company_search">Sök företag</a></p>
</body></html>
