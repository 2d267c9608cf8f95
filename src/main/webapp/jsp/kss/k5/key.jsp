<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- key: the key in the session (keyVO) with its bunches; showCkbId is the bunch shown. Saving takes a
     key of the stock into use (the key number must exist and not be in use). --%>
<html><head><title>Nyckel</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<c:set var="kvo" value="${sessionScope.keyVO}"/>
<c:set var="k" value="${kvo.customerKeyBeanData}"/>
<c:set var="sel" value="${empty showCkbId ? 'A' : showCkbId}"/>
<h1>Nyckel <c:out value="${k.ckeKeyNumber}"/></h1>
<c:if test="${not empty ctrl1}"><p><c:out value="${ctrl1}"/></p></c:if>
<c:if test="${not empty kvo.properties}"><p>Fastigheter:
  <c:forEach var="p" items="${kvo.properties}"><a href="propertykey?method=getProperty&amp;proId=${p.propertyBeanData.PPropertyNo}"><c:out value="${p.propertyBeanData.PBlock} ${p.propertyBeanData.PPlot}"/></a> </c:forEach></p></c:if>
<p>Knippen: <c:forEach var="b" items="${kvo.customerKeyBunches}">
  <a href="propertykey?method=changeBunch&amp;selectedCkbId=${sel}&amp;newCkbId=${b.ckbId}"><c:out value="${b.ckbId}"/></a>
  (<c:out value="${b.ckbNoOfKeys}"/> st<c:if test="${not empty kvo.borrowerNames[b.ckbId]}">, utlånad till <c:out value="${kvo.borrowerNames[b.ckbId]}"/></c:if>)
</c:forEach></p>
<form method="post" action="propertykey">
  <input type="hidden" name="ckeId" value="<c:out value='${k.ckeId}'/>">
  <input type="hidden" name="selectedCkbId" value="${sel}">
  Nyckelnr <input name="ckeKeyNumber" value="<c:out value='${k.ckeKeyNumber}'/>">
  Information <input name="ckeInformation" value="<c:out value='${k.ckeInformation}'/>"><br>
  Oadresserad <input type="checkbox" name="ckeNotAddressed" value="Y" ${k.ckeNotAddressed == 'Y' ? 'checked' : ''}>
  Företag <input name="ckeNotAddressedCompany" value="<c:out value='${k.ckeNotAddressedCompany}'/>">
  Telefon <input name="ckeNotAddressedPhone" value="<c:out value='${k.ckeNotAddressedPhone}'/>"><br>
  <c:forEach var="b" items="${kvo.customerKeyBunches}"><c:if test="${b.ckbId == sel}">
  <fieldset><legend>Knippe <c:out value="${b.ckbId}"/></legend>
    Antal nycklar <input name="ckbNoOfKeys" value="<c:out value='${b.ckbNoOfKeys}'/>" size="3">
    Identitet <input name="ckbKeyIdentity" value="<c:out value='${b.ckbKeyIdentity}'/>">
    Stöldskyddsbricka <input name="ckbSecurityTag" value="<c:out value='${b.ckbSecurityTag}'/>">
    Kommentar <input name="ckbComment" value="<c:out value='${b.ckbComment}'/>"><br>
    Plomberad <input type="checkbox" name="ckbSealed" value="Y" ${b.ckbSealed == 'Y' ? 'checked' : ''}>
    Polisanmäld <input type="checkbox" name="ckbPolicereport" value="Y" ${b.ckbPolicereport == 'Y' ? 'checked' : ''}>
    Kasserad <input type="checkbox" name="ckbDiscarded" value="Y" ${b.ckbDiscarded == 'Y' ? 'checked' : ''}>
    Avregistrerad <input type="checkbox" name="ckbDeregistred" value="Y" ${b.ckbDeregistred == 'Y' ? 'checked' : ''}>
    Förlorad <input type="checkbox" name="ckbLost" value="Y" ${b.ckbLost == 'Y' ? 'checked' : ''}>
    <a href="propertykey?method=deleteBunch&amp;selectedCkbId=${b.ckbId}&amp;ckeId=${k.ckeId}">Ta bort knippe</a>
  </fieldset></c:if></c:forEach>
  <button type="submit" name="method" value="savePropertyKey">Spara</button>
  <button type="submit" name="method" value="addBunchToSession">Nytt knippe</button>
</form>
<c:if test="${not empty k.ckeId}">
<p><a href="propertykey?method=deleteCustomerKey&amp;selectedCkbId=${sel}">Ta nyckeln ur bruk</a>
<c:if test="${not empty sessionScope.key_bring_back_url}"> | <a href="${sessionScope.key_bring_back_url}${k.ckeId}">Tillbaka till fastigheten med nyckeln</a></c:if></p>
<h2>Byt nyckel på fastigheterna</h2>
<form method="post" action="propertykey">
  <input type="hidden" name="method" value="changePropertyKey">
  <input type="hidden" name="oldCkeId" value="${k.ckeId}">
  <c:forEach var="p" items="${kvo.properties}"><input type="checkbox" name="pkPropertyNo" value="${p.propertyBeanData.PPropertyNo}" checked> <c:out value="${p.propertyBeanData.PBlock} ${p.propertyBeanData.PPlot}"/> </c:forEach>
  Ny nyckel <input name="newKeyNumber"> <button type="submit">Byt</button>
</form>
</c:if>
</body></html>
