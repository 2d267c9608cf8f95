<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- property: the property in the session (propertyVO) with its addresses and keys. Saving links the
     key numbers entered (noOfKeys, keyNumber1..n) to the property; the keys must be registered first. --%>
<html><head><title>Fastighet</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<c:set var="pvo" value="${sessionScope.propertyVO}"/>
<c:set var="p" value="${pvo.propertyBeanData}"/>
<h1>Fastighet <c:out value="${p.PBlock} ${p.PPlot}"/></h1>
<p>Fastighetsnr <c:out value="${p.PPropertyNo}"/>, kommun <c:out value="${p.PMunicipality}"/>, församling <c:out value="${p.PParish}"/><br>
Information: <c:out value="${p.PInformation}"/><br>
El <c:out value="${p.PElectricity}"/>, fjärrvärme <c:out value="${p.PDistrictHeating}"/>, gas <c:out value="${p.PGas}"/>,
närvärme <c:out value="${p.PNearHeat}"/>, fjärrkyla <c:out value="${p.PDistrictChill}"/>, högspänning <c:out value="${p.PHighVoltage}"/></p>
<h2>Adresser</h2>
<c:forEach var="a" items="${pvo.propertyAddresses}"><c:out value="${a.paStreet} ${a.paStreetNo}${a.paLetter}, ${a.paPostCode} ${a.paPostAddress}"/><br></c:forEach>
<h2>Nycklar</h2>
<table border="1">
  <tr><th>Nyckelnr</th><th>Information</th><th>Från</th><th></th></tr>
  <c:forEach var="k" items="${pvo.propertyKeys}"><c:if test="${not empty k.propertyKeyBeanData.pkStartDate}">
  <tr><td><a href="propertykey?method=getKey&amp;ckeId=${k.customerKeyBeanData.ckeId}"><c:out value="${k.customerKeyBeanData.ckeKeyNumber}"/></a></td>
      <td><c:out value="${k.customerKeyBeanData.ckeInformation}"/></td><td><c:out value="${k.propertyKeyBeanData.pkStartDate}"/></td>
      <td><a href="propertykey?method=deletePropertyKey&amp;ckeId=${k.customerKeyBeanData.ckeId}&amp;PPropertyNo=${p.PPropertyNo}&amp;pkStartDate=<c:out value='${k.propertyKeyBeanData.pkStartDate}'/>">Ta bort</a></td></tr>
  </c:if></c:forEach>
</table>
<h2>Koppla nycklar</h2>
<form method="post" action="propertykey">
  <input type="hidden" name="method" value="saveProperty">
  <input type="hidden" name="PPropertyNo" value="<c:out value='${p.PPropertyNo}'/>">
  <c:if test="${p.PElectricity == 'Y'}"><input type="hidden" name="PElectricity" value="Y"></c:if>
  <c:if test="${p.PDistrictHeating == 'Y'}"><input type="hidden" name="PDistrictHeating" value="Y"></c:if>
  <c:if test="${p.PGas == 'Y'}"><input type="hidden" name="PGas" value="Y"></c:if>
  <c:if test="${p.PNearHeat == 'Y'}"><input type="hidden" name="PNearHeat" value="Y"></c:if>
  <c:if test="${p.PDistrictChill == 'Y'}"><input type="hidden" name="PDistrictChill" value="Y"></c:if>
  <c:if test="${p.PHighVoltage == 'Y'}"><input type="hidden" name="PHighVoltage" value="Y"></c:if>
  <c:set var="n" value="0"/>
  <c:forEach var="k" items="${pvo.propertyKeys}"><c:if test="${empty k.propertyKeyBeanData.pkStartDate}">
    <c:set var="n" value="${n + 1}"/>Nyckelnr <input name="keyNumber${n}" value="<c:out value='${k.customerKeyBeanData.ckeKeyNumber}'/>"><br>
  </c:if></c:forEach>
  <c:set var="n" value="${n + 1}"/>Nyckelnr <input name="keyNumber${n}"><br>
  <input type="hidden" name="noOfKeys" value="${n}">
  <button type="submit">Spara</button>
</form>
<p><a href="propertykey?method=addKeyToSession">Fler nyckelfält</a> |
<a href="propertykey?method=dispatchFromPropertyToKey">Registrera nyckel</a></p>
</body></html>
