<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- changeServis: the installations on a servis (installation?method=searchServisInstallation&iServisNo=..; request
     servisInstallationList of CompositeInstMeterVO, installationBeanData: the criteria); the ticked ones
     (installations=id:network) move to another servis (changeServis&iServisNo=..). --%>
<html><head><title>Byt servis</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Byt servis för anläggningar</h1>
<form method="get" action="installation">
  <input type="hidden" name="method" value="searchServisInstallation">
  Servis <input name="iServisNo" value="<c:out value='${installationBeanData.IServisNo}'/>"> <button type="submit">Sök anläggningar</button>
</form>
<c:if test="${not empty servisInstallationList}">
<form method="post" action="installation">
  <input type="hidden" name="method" value="changeServis">
  <table border="1">
    <tr><th></th><th>Anläggning</th><th>Nät</th><th>Adress</th><th>Servis</th><th>Mätare</th></tr>
    <c:forEach var="v" items="${servisInstallationList}">
    <c:set var="i" value="${v.installationBeanData}"/>
    <tr><td><input type="checkbox" name="installations" value="<c:out value='${i.IInstallationId}:${i.INetwork}'/>"></td>
        <td><c:out value="${i.IInstallationId}"/></td><td><c:out value="${i.INetwork}"/></td>
        <td><c:out value="${i.IStreet} ${i.IStreetNo}"/></td><td><c:out value="${i.IServisNo}"/></td>
        <td><c:out value="${v.meterBeanData.MMeterNo}"/></td></tr>
    </c:forEach>
  </table>
  Ny servis <input name="iServisNo" value=""> <button type="submit">Byt servis för markerade</button>
</form>
</c:if>
</body></html>
