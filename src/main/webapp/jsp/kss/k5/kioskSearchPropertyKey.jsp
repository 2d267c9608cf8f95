<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_property_key / property_key_result: the kiosk's property search (kiosk?method=searchPropertyKey);
     the hits are propertyCollection, the criteria searchCriteria. --%>
<html><head><title>Sök nyckel</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<h1>Sök fastighet</h1>
<c:if test="${pageAlias == 'errorReport' and not empty sessionScope.kioskErrorReport.errorReportBeanData.errId}">
  <p>Felanmälan <c:out value="${sessionScope.kioskErrorReport.errorReportBeanData.errId}"/> är sparad.</p></c:if>
<form method="post" action="kiosk">
  <input type="hidden" name="method" value="searchPropertyKey">
  <input type="hidden" name="pageAlias" value="<c:out value='${pageAlias}'/>">
  Gata <input name="street" value="<c:out value='${searchCriteria.street}'/>"> Nr <input name="streetNo" size="4" value="<c:out value='${searchCriteria.streetNo}'/>">
  Bokstav <input name="letter" size="2"> Kvarter <input name="block" value="<c:out value='${searchCriteria.block}'/>"> Fastighetsnr <input name="plot" size="4">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty propertyCollection}">
<table border="1">
  <tr><th>Kvarter</th><th>Fastighetsnr</th><th>Adress</th><th>Nycklar</th></tr>
  <c:forEach var="p" items="${propertyCollection}">
  <tr><td><a href="kiosk?method=getProperty&amp;PPropertyNo=${p.proId}"><c:out value="${p.block}"/></a></td><td><c:out value="${p.plot}"/></td>
      <td><c:forEach var="a" items="${p.propertyAddresses}"><c:out value="${a.paStreet} ${a.paStreetNo}${a.paLetter}"/>
        <a href="kiosk?method=addPropertyToErrorReport&amp;newSession=Y&amp;propertyNo=${p.proId}&amp;addressSeq=${a.paAddressSeq}">Felanmäl</a><br></c:forEach></td>
      <td><c:forEach var="k" items="${p.customerKeys}"><c:out value="${k.ckeKeyNumber}"/> </c:forEach></td></tr>
  </c:forEach>
</table>
</c:if>
</body></html>
