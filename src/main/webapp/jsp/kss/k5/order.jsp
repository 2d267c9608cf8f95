<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- order: the key order in the session (order): the borrower's personal number, the delivery date and
     the keys (added by area and number, or from the property search). --%>
<html><head><title>Beställning</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="orderNav.jspf" %>
<c:set var="o" value="${sessionScope.order}"/>
<h1>Beställning <c:out value="${o.orderBeanData.ordId}"/></h1>
<form method="post" action="order">
  Personnr <input name="orgNo" value="<c:out value='${o.orgNo}'/>">
  Leveransdatum <input name="ordDeliveryDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${o.orderBeanData.ordDeliveryDate}'/>"><br>
  Område <input name="arcId" size="2" value="<c:out value='${o.arcId}'/>"> Nyckelnr <input name="ckeNumber" value="<c:out value='${o.ckeNumber}'/>">
  <button type="submit" name="method" value="addKeyToOrder">Lägg till nyckel</button>
  <button type="submit" name="method" value="saveOrder">Spara beställning</button>
</form>
<table border="1">
  <tr><th><a href="order?method=sortOrderKeyList&amp;orderBy=ckeKeyNumber&amp;ckeKeyNumberSorted=${ckeKeyNumberSorted}">Nyckel</a></th><th>Information</th><th></th></tr>
  <c:forEach var="k" items="${o.orderKeys}">
  <tr><td><c:out value="${k.customerKeyBeanData.ckeKeyNumber}"/></td><td><c:out value="${k.customerKeyBeanData.ckeInformation}"/></td>
      <td><a href="order?method=removeOrderKey&amp;ckeId=${k.orderKeyBeanData.ckeId}">Ta bort</a></td></tr>
  </c:forEach>
</table>
<p><a href="order?method=emptyOrderKeyList">Töm nyckellistan</a></p>
<h2>Nycklar till fastighet</h2>
<form method="post" action="order">
  <input type="hidden" name="method" value="searchPropertyKey">
  <input type="hidden" name="orgNo" value="<c:out value='${o.orgNo}'/>">
  Gata <input name="street"> Nr <input name="streetNo" size="4"> Kvarter <input name="block"> Fastighetsnr <input name="plot" size="4">
  <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th><a href="order?method=sortPropertyKeyList&amp;orderBy=block&amp;blockSorted=${blockSorted}">Kvarter</a></th><th>Fastighetsnr</th><th>Adress</th><th>Nycklar</th></tr>
  <c:forEach var="p" items="${sessionScope.searchPropertyKeyVO.propertyKeys}">
  <tr><td><c:out value="${p.block}"/></td><td><c:out value="${p.plot}"/></td>
      <td><c:forEach var="a" items="${p.propertyAddresses}"><c:out value="${a.paStreet} ${a.paStreetNo}${a.paLetter}"/><br></c:forEach></td>
      <td><c:forEach var="k" items="${p.customerKeys}"><a href="order?method=addKeyToOrder&amp;ckeId=${k.ckeId}"><c:out value="${k.ckeKeyNumber}"/></a> </c:forEach></td></tr>
  </c:forEach>
</table>
</body></html>
