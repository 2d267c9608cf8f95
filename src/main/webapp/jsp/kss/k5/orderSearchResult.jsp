<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- order_search_result: search orders (searchOrder, active Y/N); the hits are the session searchOrderVO.
     The checked orders (ordId) are printed as requisitions (printOrders) or opened as a PDF (viewOrders). --%>
<html><head><title>Beställningar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="orderNav.jspf" %>
<h1>Beställningar</h1>
<form method="post" action="order">
  <input type="hidden" name="method" value="searchOrder">
  <select name="active"><option value="Y">Aktiva</option><option value="N" ${active == 'N' ? 'selected' : ''}>Inaktiva</option></select>
  <button type="submit">Sök</button>
</form>
<form method="post" action="order">
<input type="hidden" name="active" value="${active}">
<table border="1">
  <tr><th></th><th><a href="order?method=sortOrderList&amp;orderBy=name&amp;active=${active}&amp;nameSorted=${nameSorted}">Namn</a></th><th>Personnr</th><th>Företag</th><th>Uppdragsgivare</th>
      <th><a href="order?method=sortOrderList&amp;orderBy=created&amp;active=${active}&amp;createdSorted=${createdSorted}">Skapad</a></th><th>Leverans</th><th></th></tr>
  <c:forEach var="r" items="${sessionScope.searchOrderVO.orders}">
  <tr><td><input type="checkbox" name="ordId" value="${r.ordId}"></td><td><a href="order?method=getOrder&amp;ordId=${r.ordId}"><c:out value="${r.firstname} ${r.lastname}"/></a></td><td><c:out value="${r.orgNo}"/></td>
      <td><c:out value="${r.companyName}"/></td><td><c:out value="${r.assignerName}"/></td><td><c:out value="${r.created}"/></td><td><c:out value="${r.deliveryDate}"/></td>
      <td><c:if test="${active != 'N'}"><a href="order?method=deactivateOrder&amp;ordId=${r.ordId}&amp;active=${active}">Inaktivera</a></c:if></td></tr>
  </c:forEach>
</table>
Inaktivera utskrivna <input type="checkbox" name="deactivateOrders" value="Y">
<button type="submit" name="method" value="printOrders">Skriv ut rekvisitioner</button>
<button type="submit" name="method" value="viewOrders">Förhandsgranska</button>
</form>
</body></html>
