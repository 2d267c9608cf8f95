<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- property: the property in the session (property: its data and addresses) to change and save
     (property?method=saveProperty); "Ny adress" adds an empty address row (addAddress), "Ta bort" removes
     one (deleteAddress&noOfAdr=row). A property number not stored yet creates the property. --%>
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
  <button type="submit">Spara</button>
  <button type="submit" formaction="property?method=addAddress">Ny adress</button>
</form>
<c:if test="${not empty property.contactOwner}"><h2>Ägare</h2><ul><c:forEach var="o" items="${property.contactOwner}"><li><c:out value="${o.contactBeanData.conFirstName} ${o.contactBeanData.conLastName}"/></li></c:forEach></ul></c:if>
<c:if test="${not empty property.contactKeeper}"><h2>Förvaltare</h2><ul><c:forEach var="o" items="${property.contactKeeper}"><li><c:out value="${o.contactBeanData.conFirstName} ${o.contactBeanData.conLastName}"/></li></c:forEach></ul></c:if>
</body></html>
