<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- error_report: the error report in the session (errorReport), its borrower (borrower, chosen by
     personal number: addBorrowerToErrorReport, or found through Sök låntagare: dispatchAndPopulate, whose hits
     lead back here), property (addPropertyToErrorReport) and installation (addInstallationToErrorReport, once a
     property is chosen); Byt typ changes the report type (changeReportType). --%>
<html><head><title>Felanmälan</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="errorNav.jspf" %>
<c:set var="er" value="${sessionScope.errorReport}"/>
<c:set var="e" value="${er.errorReportBeanData}"/>
<c:set var="bor" value="${er.borrowerVO}"/>
<c:set var="lb" value="${applicationScope.ListBoxCacheManager}"/>
<h1>Felanmälan <c:out value="${e.errId}"/></h1>
<c:if test="${not empty e.errId}"><p>Skapad <c:out value="${e.errCreated}"/> av <c:out value="${e.errCreatedUserId}"/></p></c:if>
<h2>Låntagare</h2>
<p><c:out value="${bor.contactBeanData.conFirstName} ${bor.contactBeanData.conLastName}"/> <c:out value="${bor.contactBeanData.conOrgNo}"/></p>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="addBorrowerToErrorReport">
  Personnr <input name="errOrgNo" value="<c:out value='${bor.contactBeanData.conOrgNo}'/>"> <button type="submit">Hämta låntagare</button>
  <a href="errorreport?method=dispatchAndPopulate&amp;dispatchPage=search_borrower">Sök låntagare</a>
  <c:if test="${not empty sessionScope.borrower.borrowerBeanData.borId}"> | <a href="errorreport?method=addLastBorrowerToErrorReport">Senaste låntagaren</a></c:if>
</form>
<h2>Fastighet</h2>
<p><c:out value="${er.propertyVO.propertyBeanData.PBlock} ${er.propertyVO.propertyBeanData.PPlot}"/>
   <c:out value="${er.propertyAddressBeanData.paStreet} ${er.propertyAddressBeanData.paStreetNo}${er.propertyAddressBeanData.paLetter}"/></p>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="addPropertyToErrorReport">
  Fastighetsnr <input name="propertyNo" value="<c:out value='${er.propertyVO.propertyBeanData.PPropertyNo}'/>">
  Adress nr <input name="addressSeq" size="3" value="<c:out value='${empty e.errAddressSeq ? 1 : e.errAddressSeq}'/>">
  <button type="submit">Hämta fastighet</button>
</form>
<c:if test="${not empty er.propertyVO.propertyBeanData.PPropertyNo}">
<p>Anläggning <c:out value="${e.errInstallationId}"/> <c:out value="${e.errCFirstName} ${e.errCLastName}"/></p>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="addInstallationToErrorReport">
  Anläggnings-id <input name="IInstallationId" value="<c:out value='${e.errInstallationId}'/>"> <button type="submit">Hämta anläggning</button>
</form>
</c:if>
<h2>Typ av anmälan</h2>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="changeReportType">
  <select name="ertId"><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}" ${o.id == e.errErtId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  <button type="submit">Byt typ</button>
</form>
<h2>Anmälan</h2>
<form method="post" action="errorreport">
  <input type="hidden" name="method" value="saveErrorReport">
  <input type="hidden" name="errId" value="<c:out value='${e.errId}'/>">
  <input type="hidden" name="errBorId" value="<c:out value='${bor.borrowerBeanData.borId}'/>">
  <input type="hidden" name="errOrgNo" value="<c:out value='${bor.contactBeanData.conOrgNo}'/>">
  <input type="hidden" name="errPropertyNo" value="<c:out value='${er.propertyVO.propertyBeanData.PPropertyNo}'/>">
  <input type="hidden" name="errBlock" value="<c:out value='${er.propertyVO.propertyBeanData.PBlock}'/>">
  <input type="hidden" name="errPlot" value="<c:out value='${er.propertyVO.propertyBeanData.PPlot}'/>">
  <input type="hidden" name="errAddressSeq" value="<c:out value='${e.errAddressSeq}'/>">
  Typ <select name="errErtId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_TYPE_LIST')}"><option value="${o.id}" ${o.id == e.errErtId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Orsak <select name="errErpId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_PURPOSE_LIST')}"><option value="${o.id}" ${o.id == e.errErpId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Område <select name="errArcId"><option value=""></option><c:forEach var="o" items="${lb.getCachedObject('AREA_CODE_LIST')}"><option value="${o.id}" ${o.id == e.errArcId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select>
  Status <select name="errErsId"><c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_STATUS_LIST')}"><option value="${o.id}" ${o.id == e.errErsId ? 'selected' : ''}><c:out value="${o.name}"/></option></c:forEach></select><br>
  Nyckelnr <input name="errKeyNumber" value="<c:out value='${e.errKeyNumber}'/>"> Knippe <input name="errCkbId" size="2" value="<c:out value='${e.errCkbId}'/>">
  Mätarnr <input name="errMeterNo" value="<c:out value='${e.errMeterNo}'/>"><br>
  Källa <c:forEach var="o" items="${lb.getCachedObject('ERROR_REPORT_SOURCE_LIST')}"><input type="checkbox" name="errEesId" value="${o.id}" ${er.errorReportSourceMap.containsKey(o.id) ? 'checked' : ''}><c:out value="${o.name}"/> </c:forEach><br>
  Meddelande <textarea name="errMessage" rows="3" cols="60"><c:out value="${e.errMessage}"/></textarea><br>
  Kommentar <textarea name="errComment" rows="2" cols="60"><c:out value="${e.errComment}"/></textarea><br>
  <button type="submit">Spara</button>
</form>
<c:if test="${not empty er.errorReportStatusHistoryList}">
<h2>Statushistorik</h2>
<c:forEach var="h" items="${er.errorReportStatusHistoryList}"><c:out value="${h.erhCreated} ${h.ersName} ${h.erhCreatedUserId}"/><br></c:forEach>
</c:if>
</body></html>
