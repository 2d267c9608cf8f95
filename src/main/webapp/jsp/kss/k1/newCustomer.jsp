<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- newCustomer (SuperviseCaseAction createCustomer, CustomerAction saveCustomer): a new customer with its main address
     and phones; customerCompositeData is the saved customer. customer_back_url (session) leads back to the case. --%>
<html><head><title>Ny kund</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cv" value="${customerCompositeData}"/>
<c:set var="cb" value="${cv.customerBeanData}"/>
<c:set var="ad" value="${empty cv.addresses ? null : cv.addresses[0]}"/>
<h1>Ny kund</h1>
<c:choose><c:when test="${empty exception and not empty cb.CCustomerId}">
<p>Kund <c:out value="${cb.CCustomerId}"/> skapad: <c:out value="${cb.CFirstName} ${cb.CLastName}"/> (<c:out value="${cb.COrgNo}"/>)</p>
<c:if test="${not empty sessionScope.customer_back_url}">
<p><a href="<c:out value='${sessionScope.customer_back_url}'/>&amp;CCustomerId=${cb.CCustomerId}">Tillbaka till ärendet med kunden</a></p>
</c:if>
</c:when><c:otherwise>
<form method="post" action="customer">
  <input type="hidden" name="method" value="saveCustomer">
  <table>
    <tr><td>Kundnr</td><td colspan="3"><input name="CCustomerId" value="<c:out value='${cb.CCustomerId}'/>"></td></tr>
    <tr><td>Kundtyp</td><td><select name="CCustomerType"><option value="P">Privat</option><option value="F" ${cb.CCustomerType == 'F' ? 'selected' : ''}>Företag</option></select></td>
        <td>Person-/organisationsnr</td><td><input name="COrgNo" value="<c:out value='${cb.COrgNo}'/>"></td></tr>
    <tr><td>Förnamn</td><td><input name="CFirstName" value="<c:out value='${cb.CFirstName}'/>"></td>
        <td>Efternamn/företag</td><td><input name="CLastName" value="<c:out value='${cb.CLastName}'/>"></td></tr>
    <tr><td>c/o</td><td><input name="ACo" value="<c:out value='${ad.ACo}'/>"></td>
        <td>Gata, nr</td><td><input name="AStreet" value="<c:out value='${ad.AStreet}'/>"> <input name="AStreetNo" size="4" value="<c:out value='${ad.AStreetNo}'/>"></td></tr>
    <tr><td>Postnr</td><td><input name="APostCode" value="<c:out value='${ad.APostCode}'/>"></td>
        <td>Postort</td><td><input name="APostAddress" value="<c:out value='${ad.APostAddress}'/>"></td></tr>
    <tr><td>Telefon hem</td><td><input name="coHomePhone"></td><td>Mobil</td><td><input name="coMobilePhone"></td></tr>
    <tr><td>Telefon arbete</td><td><input name="coWorkPhone"></td><td>E-post</td><td><input name="coEmail"></td></tr>
  </table>
  <button type="submit">Spara kund</button>
</form>
<c:if test="${not empty sessionScope.customer_back_url}"><p><a href="<c:out value='${sessionScope.customer_back_url}'/>">Tillbaka till ärendet utan ny kund</a></p></c:if>
</c:otherwise></c:choose>
</body></html>
