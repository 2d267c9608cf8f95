<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- property: the property in the session (property: its data and addresses) to change and save
     (property?method=saveProperty); "Ny adress" adds an empty address row (addAddress), "Ta bort" removes
     one (deleteAddress&noOfAdr=row); owners and keepers (contactOwner, contactKeeper: contact, address, phone, mobile,
     the keeper's company) likewise with addOwner, addKeeper, deleteOwner&noOfOwn=row, deleteKeeper&noOfKee=row (roleId 6, 8). A property number not stored yet creates the property. --%>
<html><head><title>Fastighet</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Fastighet</h1>
<p><a href="property?method=searchProperty">Sök fastighet</a></p>
<form method="get" action="property">
  <input type="hidden" name="method" value="getProperty">
  Fastighetsnr <input name="propertyNo"> <button type="submit">Hämta</button> (tomt: ny fastighet)
</form>
<c:set var="p" value="${property.propertyBeanData}"/>
<form method="post" action="property">
  <input type="hidden" name="method" value="saveProperty">
  <table>
    <tr><td>Fastighetsnr</td><td><input name="PPropertyNo" value="<c:out value='${p.PPropertyNo}'/>"></td></tr>
    <tr><td>Kvarter, tomt</td><td><input name="PBlock" value="<c:out value='${p.PBlock}'/>"> <input name="PPlot" size="6" value="<c:out value='${p.PPlot}'/>"></td></tr>
    <tr><td>Län, kommun, församling</td><td><input name="ICounty" size="4" value="<c:out value='${p.PCounty}'/>"> <input name="IMunicipality" size="4" value="<c:out value='${p.PMunicipality}'/>"> <input name="IParish" size="4" value="<c:out value='${p.PParish}'/>"></td></tr>
    <tr><td>Information</td><td><textarea name="PInformation" rows="2" cols="50"><c:out value="${p.PInformation}"/></textarea></td></tr>
    <tr><td>Information till förvaltare</td><td><textarea name="PInformationSupervisor" rows="2" cols="50"><c:out value="${p.PInformationSupervisor}"/></textarea></td></tr>
  </table>
  <h2>Adresser</h2>
  <table border="1">
    <tr><th>Löpnr</th><th>Gata</th><th>Nr</th><th>Bokstav</th><th>Postnr</th><th>Ort</th><th></th></tr>
    <c:forEach var="a" items="${property.propertyAddresses}" varStatus="s">
    <tr><td><input type="hidden" name="propertyNoAddress${s.index}" value="<c:out value='${a.paPropertyNo}'/>"><input type="hidden" name="addressSeqAddress${s.index}" value="<c:out value='${a.paAddressSeq}'/>"><c:out value="${a.paAddressSeq}"/></td>
        <td><input name="streetAddress${s.index}" value="<c:out value='${a.paStreet}'/>"></td>
        <td><input name="streetNoAddress${s.index}" size="5" value="<c:out value='${a.paStreetNo}'/>"></td>
        <td><input name="letterAddress${s.index}" size="3" value="<c:out value='${a.paLetter}'/>"></td>
        <td><input name="postCodeAddress${s.index}" size="6" value="<c:out value='${a.paPostCode}'/>"></td>
        <td><c:out value="${a.paPostAddress}"/></td>
        <td><a href="<c:url value='property'><c:param name='method' value='deleteAddress'/><c:param name='noOfAdr' value='${s.index}'/><c:param name='propertyNo' value='${a.paPropertyNo}'/><c:param name='addressSeq' value='${a.paAddressSeq}'/></c:url>">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  <c:forEach var="role" items="Owner,Keeper">
  <h2><c:out value="${role == 'Owner' ? 'Ägare' : 'Förvaltare'}"/></h2>
  <table border="1">
    <tr><th>Förnamn</th><th>Efternamn</th><th>Person-/orgnr</th><th>Sekel</th><th>SNI</th><th>Gata</th><th>Postnr</th><th>Land</th><th>Telefon</th><th>Mobil</th><c:if test="${role == 'Keeper'}"><th>Företag</th></c:if><th></th></tr>
    <c:forEach var="o" items="${role == 'Owner' ? property.contactOwner : property.contactKeeper}" varStatus="s"><c:set var="cb" value="${o.contactBeanData}"/><c:set var="ca" value="${o.contactAddressBeanData}"/>
    <tr><td><input type="hidden" name="contactId${role}${s.index}" value="<c:out value='${cb.conContactId}'/>"><input name="firstName${role}${s.index}" value="<c:out value='${cb.conFirstName}'/>"></td>
        <td><input name="lastName${role}${s.index}" value="<c:out value='${cb.conLastName}'/>"></td>
        <td><input name="orgNo${role}${s.index}" size="12" value="<c:out value='${cb.conOrgNo}'/>"></td>
        <td><input name="centuryCode${role}${s.index}" size="2" value="<c:out value='${cb.conCenturyCode}'/>"></td>
        <td><input name="sniCode${role}${s.index}" size="5" value="<c:out value='${cb.conSniCode}'/>"></td>
        <td><input name="street${role}${s.index}" value="<c:out value='${ca.caStreet}'/>"></td>
        <td><input name="postCode${role}${s.index}" size="6" value="<c:out value='${ca.caPostCode}'/>"></td>
        <td><input name="country${role}${s.index}" size="4" value="<c:out value='${ca.caCountry}'/>"></td>
        <td><input name="phone${role}${s.index}" size="10" value="<c:out value='${o.contactCommunicationBeanDataPhone.ccCommunication}'/>"></td>
        <td><input name="mobile${role}${s.index}" size="10" value="<c:out value='${o.contactCommunicationBeanDataMobile.ccCommunication}'/>"></td>
        <c:if test="${role == 'Keeper'}"><td><input type="hidden" name="contactIdKeeperCompany${s.index}" value="<c:out value='${o.contactCompanyBeanData.conContactId}'/>"><input name="lastNameKeeperCompany${s.index}" value="<c:out value='${o.contactCompanyBeanData.conLastName}'/>"></td></c:if>
        <td><a href="<c:url value='property'><c:param name='method' value='${role == "Owner" ? "deleteOwner" : "deleteKeeper"}'/><c:param name='noOf${role == "Owner" ? "Own" : "Kee"}' value='${s.index}'/><c:param name='propertyNo' value='${p.PPropertyNo}'/><c:param name='contactId' value='${cb.conContactId}'/><c:param name='roleId' value='${role == "Owner" ? "6" : "8"}'/></c:url>">Ta bort</a></td></tr>
    </c:forEach>
  </table>
  </c:forEach>
  <button type="submit">Spara</button>
  <button type="submit" formaction="property?method=addAddress">Ny adress</button>
  <button type="submit" formaction="property?method=addOwner">Ny ägare</button>
  <button type="submit" formaction="property?method=addKeeper">Ny förvaltare</button>
</form>
</body></html>
