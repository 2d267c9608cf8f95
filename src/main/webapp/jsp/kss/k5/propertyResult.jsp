<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- property_result: the properties found (session searchPropertyKeyVO.propertyKeys). --%>
<html><head><title>Fastigheter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<h1>Fastigheter</h1>
<c:set var="s" value="dispatchPage=property_result&amp;blockSorted=${blockSorted}&amp;streetSorted=${streetSorted}&amp;keyNumberCollSorted=${keyNumberCollSorted}"/>
<table border="1">
  <tr><th><a href="propertykey?method=sortPropertyKeyList&amp;orderBy=block&amp;${s}">Kvarter</a></th><th>Fastighetsnr</th>
      <th><a href="propertykey?method=sortPropertyKeyList&amp;orderBy=street&amp;${s}">Adress</a></th>
      <th><a href="propertykey?method=sortPropertyKeyList&amp;orderBy=keyNumberColl&amp;${s}">Nycklar</a></th><th>Information</th></tr>
  <c:forEach var="p" items="${sessionScope.searchPropertyKeyVO.propertyKeys}">
  <tr><td><a href="propertykey?method=getProperty&amp;proId=${p.proId}"><c:out value="${p.block}"/></a></td><td><c:out value="${p.plot}"/></td>
      <td><c:forEach var="a" items="${p.propertyAddresses}"><c:out value="${a.paStreet} ${a.paStreetNo}${a.paLetter}"/><br></c:forEach></td>
      <td><c:forEach var="k" items="${p.customerKeys}"><c:out value="${k.ckeKeyNumber}"/> </c:forEach></td>
      <td><c:out value="${p.propertyInformation}"/></td></tr>
  </c:forEach>
</table>
</body></html>
