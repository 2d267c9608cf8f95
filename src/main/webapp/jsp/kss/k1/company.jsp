<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- company (CompanyAction getCompany): a company (CompositeCompanyVO company): its name, organisation number, main,
     visiting and invoice addresses and ways to reach it; Ta bort removes a connection (deleteContactConnection). --%>
<html><head><title>Företag</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="c" value="${company.contactBeanData}"/>
<c:set var="a" value="${company.contactAddressBeanDataMain}"/>
<h1>Företag <c:out value="${c.conContactId}"/>: <c:out value="${c.conLastName}"/></h1>
<table>
  <tr><td>Organisationsnr</td><td><c:out value="${c.conOrgNo}"/></td></tr>
  <tr><td>Adress</td><td><c:out value="${a.caStreet}"/>, <c:out value="${a.caPostCode} ${a.caPostAddress}"/> <c:out value="${a.caCountry}"/></td></tr>
  <c:forEach var="v" items="${company.visitAddresses}"><tr><td>Besöksadress</td><td><c:out value="${v.caStreet}, ${v.caPostCode} ${v.caPostAddress}"/></td></tr></c:forEach>
  <c:forEach var="v" items="${company.invoiceAddresses}"><tr><td>Fakturaadress</td><td><c:out value="${v.caStreet}, ${v.caPostCode} ${v.caPostAddress}"/></td></tr></c:forEach>
  <tr><td>Växel</td><td><c:out value="${company.communicationWork.ccCommunication}"/></td></tr>
  <tr><td>E-post</td><td><c:out value="${company.communicationEmail.ccCommunication}"/></td></tr>
</table>
<c:if test="${not empty company.contactConnectionList}"><h2>Kopplingar</h2>
<table border="1"><tr><th>Ärendetyp</th><th>Koncessionsområde</th><th></th></tr>
  <c:forEach var="k" items="${company.contactConnectionList}"><tr><td><c:out value="${k.caseTypeId}"/></td><td><c:out value="${k.concessionArea}"/></td>
    <td><form method="post" action="company"><input type="hidden" name="method" value="deleteContactConnection"><input type="hidden" name="conContactId" value="${c.conContactId}">
      <input type="hidden" name="contactId" value="${c.conContactId}"><input type="hidden" name="caseTypeId" value="${k.caseTypeId}">
      <input type="hidden" name="concessionArea" value="<c:out value='${k.concessionArea}'/>"><button type="submit">Ta bort</button></form></td></tr></c:forEach>
</table></c:if>
<p><a href="company?method=dispatch&amp;dispatchPage=searchCompany">Sök företag</a></p>
<c:if test="${not empty sessionScope.company_bring_back_url and not empty c.conContactId}"><p><a href="${sessionScope.company_bring_back_url}${c.conContactId}">Tillbaka med företaget</a></p></c:if>
</body></html>
