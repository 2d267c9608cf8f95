<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- previewSuperviseCase (SuperviseCaseAction): a customer contact case (superviseCaseComposite) to read or print. --%>
<html><head><title>Kundkontaktsärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="sc" value="${superviseCaseComposite}"/><c:set var="cd" value="${sc.caseBeanData}"/>
<h1>Kundkontaktsärende <c:out value="${cd.caseId}"/></h1>
<table>
  <tr><td>Ärendetyp</td><td><c:out value="${cd.caseTypeId} ${cd.caseTypeName}"/></td><td>Status</td><td><c:out value="${cd.statusName}"/></td></tr>
  <tr><td>Distrikt</td><td><c:out value="${cd.districtId}"/></td><td>Datum</td><td><c:out value="${cd.caseDate}"/></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${cd.IInstallationId} (${cd.INetwork})"/></td><td>Kund</td>
    <td><c:out value="${cd.CCustomerId} ${sc.compositeCustomerVO.customerBeanData.CFirstName} ${sc.compositeCustomerVO.customerBeanData.CLastName}"/></td></tr>
  <tr><td>Ärendeinformation</td><td colspan="3"><c:out value="${cd.caseInfo}"/></td></tr>
</table>
<h2>Tidslägen</h2>
<table border="1">
  <tr><th>Tidsläge</th><th>Signatur</th><th>Datum</th><th>Kommentar</th><th>Dokument</th></tr>
  <c:forEach var="t" items="${sc.timeStampData.timeStampVec}">
  <tr><td><c:out value="${t.timeStampName}"/></td><td><c:out value="${t.timeStampSign}"/></td><td><c:out value="${t.timeStampDate}"/></td>
    <td><c:out value="${t.timeStampComment}"/></td><td><c:out value="${t.linkName}"/></td></tr>
  </c:forEach>
</table>
<p><a href="viewCase?method=viewCase&amp;caseId=${cd.caseId}">Tillbaka till ärendet</a></p>
</body></html>
