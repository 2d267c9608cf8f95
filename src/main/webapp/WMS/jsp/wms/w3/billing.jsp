<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><!DOCTYPE html>
<%-- BillingAction: the invoice basis of work orders (per internal unit and municipality) and by account string. --%>
<fmt:setLocale value="sv_SE"/>
<html><head><title>FOCUS - Fakturering</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Fakturaunderlag</h1>
<%@ include file="/WMS/jsp/wms/w3/validation.jspf" %>
<form action="${kss}/billing" method="post">
  Från datum* (ÅÅÅÅ-MM-DD) <input name="fromDate" value="<c:out value='${fromDate}'/>"/>
  Till datum <input name="toDate" value="<c:out value='${toDate}'/>"/>
  Utförare <select name="performerUnitId"><option value=""></option>
    <c:forEach var="p" items="${userPerformerGroups}"><option value="${p}" <c:if test="${p == performerUnitId}">selected</c:if>><c:out value="${p}"/></option></c:forEach>
  </select>
  Arbetsordergrupp (id) <input name="workOrderTypeId" value="<c:out value='${workOrderTypeId}'/>" size="6"/>
  Status (id, kommaseparerade) <input name="woStatus" value="<c:out value='${woStatus}'/>" size="8"/>
  Fakturastatus <select name="woInvoiceStatus"><option value=""></option>
    <option value="ONGOING">Pågående</option><option value="NOT_CERTIFIED">Ej attesterad</option>
    <option value="CERTIFIED">Attesterad</option><option value="INVOICED">Fakturerad</option></select>
  <br/>
  <button type="submit" name="method" value="search">Sök</button>
  <button type="submit" name="method" value="exportToExcel">Till Excel</button>
  <button type="submit" name="method" value="exportToIFS">Till IFS</button>
</form>
<c:if test="${not empty billingData}">
  <table border="1">
    <tr><th>Intern enhet</th><th>Kommun</th><th>Arbetsorder</th><th>Typ</th><th>Status</th><th>Utförare</th><th>Datum</th><th>Komponentpris</th></tr>
    <c:forEach var="u" items="${billingData}">
      <c:forEach var="m" items="${u.value.municipalityBillings}">
        <c:forEach var="w" items="${m.value.workOrderBillingData}">
          <tr><td><c:out value="${u.value.internalUnitName}"/></td><td><c:out value="${m.value.municipality}"/></td>
            <td><c:out value="${w.workOrderId}"/></td><td><c:out value="${w.workOrderTypeName}"/></td><td><c:out value="${w.woStatus}"/></td>
            <td><c:out value="${w.performerUnitName}"/></td><td><fmt:formatDate value="${w.fromDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${w.totalComponentPrice}"/></td></tr>
        </c:forEach>
        <tr><td colspan="7"><c:out value="${m.value.municipality}"/> summa</td><td><c:out value="${m.value.totalPrice}"/></td></tr>
      </c:forEach>
      <tr><td colspan="7"><c:out value="${u.value.internalUnitName}"/> summa</td><td><c:out value="${u.value.totalPrice}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
<h2>Kontosträng</h2>
<form action="${kss}/billing" method="post">
  Från datum* <input name="fromDate" value="<c:out value='${fromDate}'/>"/> Till datum <input name="toDate" value="<c:out value='${toDate}'/>"/>
  Tjänstegrupp (id) <input name="serviceGroupId" size="6"/> Tjänst (id) <input name="serviceId" size="6" value="<c:out value='${serviceId}'/>"/>
  <button type="submit" name="method" value="searchAccountString">Sök</button>
  <button type="submit" name="method" value="exportAccountStringToExcel">Till Excel</button>
</form>
<c:if test="${not empty accountStringData}">
  <table border="1">
    <tr><th>Kontosträng</th><th>Tjänstegrupp</th><th>Tjänst</th><th>Datum</th><th>Status</th><th>Utförare</th><th>Arbetsorder</th></tr>
    <c:forEach var="e" items="${accountStringData}"><c:set var="a" value="${e.value}"/>
      <tr><td><c:out value="${a.accountString}"/></td><td><c:out value="${a.serviceGroupName}"/></td><td><c:out value="${a.serviceName}"/></td>
        <td><fmt:formatDate value="${a.fromDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${a.woStatus}"/></td><td><c:out value="${a.performerUnitName}"/></td><td><c:out value="${a.workOrderId}"/></td></tr>
    </c:forEach>
  </table>
</c:if>
</body></html>
