<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- key_result: the keys found (session searchPropertyKeyVO.propertyKeys) with their properties. --%>
<html><head><title>Nycklar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<h1>Nycklar</h1>
<table border="1">
  <tr><th><a href="propertykey?method=sortPropertyKeyList&amp;orderBy=keyNumber&amp;dispatchPage=key_result&amp;keyNumberSorted=${keyNumberSorted}">Nyckelnr</a></th>
      <th><a href="propertykey?method=sortPropertyKeyList&amp;orderBy=keyInformation&amp;dispatchPage=key_result&amp;keyInformationSorted=${keyInformationSorted}">Information</a></th>
      <th>Oadresserad</th><th>Fastigheter</th></tr>
  <c:forEach var="k" items="${sessionScope.searchPropertyKeyVO.propertyKeys}">
  <tr><td><a href="propertykey?method=getKey&amp;ckeId=${k.ckeId}"><c:out value="${k.ckeKeyNumber}"/></a></td><td><c:out value="${k.keyInformation}"/></td>
      <td><c:out value="${k.notAddressed}"/> <c:out value="${k.notAddressedCompany}"/></td>
      <td><c:forEach var="p" items="${k.propertyKeys}"><a href="propertykey?method=getProperty&amp;proId=${p.PPropertyNo}"><c:out value="${p.PBlock} ${p.PPlot}"/></a><br></c:forEach></td></tr>
  </c:forEach>
</table>
</body></html>
