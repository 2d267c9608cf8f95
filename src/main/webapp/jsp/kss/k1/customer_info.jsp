<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customerInfo (CustomerAction dispatch, changeAddressFields; CallcenterAction getCustomer, whose customer_back_url leads back
     through callcenterCallback): a customer's fields with its main address, visit address and
     phones (customerVO). Adressfält rewrites the main address for the chosen kind (abroad "U": c/o, street, post code and
     post address in one 144-character street and post code "U"); Spara kund saves the customer (saveCustomer). --%>
<html><head><title>Kunduppgifter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cb" value="${customerVO.customerBeanData}"/>
<c:set var="ad" value="${empty customerVO.addresses ? null : customerVO.addresses[0]}"/>
<c:set var="va" value="${customerVO.addresses[1]}"/>
<c:set var="ct" value="${customerVO.communicationTypes}"/>
<h1>Kunduppgifter <c:out value="${cb.CCustomerId}"/></h1>
<c:if test="${ad.APostCode == 'U'}"><p>Utlandsadress: <c:out value="${ad.AStreet}"/></p></c:if>
<form method="post" action="customer">
  <table>
    <tr><td>Kundnr</td><td><input name="CCustomerId" value="<c:out value='${cb.CCustomerId}'/>"></td>
        <td>Person-/organisationsnr</td><td><input name="COrgNo" value="<c:out value='${cb.COrgNo}'/>"></td></tr>
    <tr><td>Kundtyp</td><td><select name="CCustomerType"><option value="P">Privat</option><option value="F" ${cb.CCustomerType == 'F' ? 'selected' : ''}>Företag</option></select></td>
        <td>Adresstyp</td><td><select name="abroad"><option value="">Sverige</option><option value="U" ${param.abroad == 'U' ? 'selected' : ''}>Utland</option></select></td></tr>
    <tr><td>Förnamn</td><td><input name="CFirstName" value="<c:out value='${cb.CFirstName}'/>"></td>
        <td>Efternamn/företag</td><td><input name="CLastName" value="<c:out value='${cb.CLastName}'/>"></td></tr>
    <tr><td>c/o</td><td><input name="ACo" value="<c:out value='${ad.ACo}'/>"></td>
        <td>Gata, nr</td><td><input name="AStreet" value="<c:out value="${ad.APostCode == 'U' ? '' : ad.AStreet}"/>"> <input name="AStreetNo" size="4" value="<c:out value='${ad.AStreetNo}'/>"></td></tr>
    <tr><td>Postnr</td><td><input name="APostCode" value="<c:out value="${ad.APostCode == 'U' ? '' : ad.APostCode}"/>"></td>
        <td>Postort</td><td><input name="APostAddress" value="<c:out value='${ad.APostAddress}'/>"></td></tr>
    <tr><td>Besöksadress</td><td><input name="visitStreet" value="<c:out value='${va.AStreet}'/>"> <input name="visitStreetNo" size="4" value="<c:out value='${va.AStreetNo}'/>"></td>
        <td>Postnr, ort</td><td><input name="visitPostCode" size="6" value="<c:out value='${va.APostCode}'/>"> <input name="visitPostAddress" value="<c:out value='${va.APostAddress}'/>"></td></tr>
    <tr><td>Telefon hem</td><td><input name="coHomePhone" value="<c:out value='${ct.HEM.coCommunication}'/>"></td>
        <td>Mobil</td><td><input name="coMobilePhone" value="<c:out value='${ct.MOBIL.coCommunication}'/>"></td></tr>
    <tr><td>Telefon arbete</td><td><input name="coWorkPhone" value="<c:out value='${ct.ARBETE.coCommunication}'/>"></td>
        <td>E-post</td><td><input name="coEmail" value="<c:out value="${ct['E-POST'].coCommunication}"/>"></td></tr>
  </table>
  <button type="submit" name="method" value="changeAddressFields">Adressfält</button>
  <button type="submit" name="method" value="saveCustomer">Spara kund</button>
</form>
<c:if test="${not empty cb.CCustomerId}"><p><a href="customer?method=newCustomerCallback&amp;customerLetter=1&amp;CCustomerId=<c:out value='${cb.CCustomerId}'/>">Kundbrev</a></p></c:if>
<c:if test="${not empty sessionScope.customer_back_url}"><p><a href="<c:out value='${sessionScope.customer_back_url}'/>">Tillbaka</a></p></c:if>
</body></html>
