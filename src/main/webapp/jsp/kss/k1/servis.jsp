<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- servis (ServisAction searchServis, getServis, saveServis): search the servis connections (ANLADM.INFO_SERVIS) by
     servis number, GIS server id or street (result), open one and change it (sdata: ServisBeanData; caseId kept). --%>
<html><head><title>Servis</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Servis</h1>
<%-- servis_back_url: set by supervisecase?method=servisInfo, the case the servis is looked up from --%>
<c:if test="${not empty sessionScope.servis_back_url}"><p><a href="${kss}/${sessionScope.servis_back_url}">Tillbaka till ärendet</a></p></c:if>
<form method="post" action="${kss}/servis">
  <input type="hidden" name="method" value="searchServis">
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>">
  Servisnr <input name="SServisNo" value="<c:out value='${sdata.SServisNo}'/>">
  GIS-server <input name="SGisServerId" size="4" value="<c:out value='${sdata.SGisServerId}'/>">
  Gata <input name="SStreet" value="<c:out value='${sdata.SStreet}'/>">
  <button type="submit">Sök</button>
</form>
<c:if test="${not empty result}">
<table>
  <tr><th>Servisnr</th><th>GIS-server</th><th>Gata</th><th>Typ</th><th>Kabeltyp</th><th>Säkring</th></tr>
  <c:forEach var="s" items="${result}">
  <tr><td><a href="${kss}/servis?method=getServis&SServisNo=<c:out value='${s.SServisNo}'/>&SGisServerId=<c:out value='${s.SGisServerId}'/>&caseId=<c:out value='${caseId}'/>"><c:out value="${s.SServisNo}"/></a></td>
    <td><c:out value="${s.SGisServerId}"/></td><td><c:out value="${s.SStreet}"/></td><td><c:out value="${s.SServisType}"/></td>
    <td><c:out value="${s.SCableType}"/></td><td><c:out value="${s.SFuse}"/></td></tr>
  </c:forEach>
</table>
</c:if>
<c:if test="${empty result and not empty sdata.SServisNo and not empty sdata.SGisServerId}">
<%-- the dates of the servis as the user types them (saveServis reads them in the user's format) --%>
<%! static String userDate(String systemDate) {
      try { return com.norlelor.wms.core.web.util.WMSRequestUtil.format(com.lannezo.lang.util.formatter.Formatter.DATE_CLASS, systemDate); }
      catch (Exception e) { return systemDate; } } %>
<% se.melritix.kss.ejb.entity.servis.ServisBeanData s = (se.melritix.kss.ejb.entity.servis.ServisBeanData) request.getAttribute("sdata");
   java.util.Map<String, String> userDates = new java.util.HashMap<String, String>();
   userDates.put("SMaxSCCDate", userDate(s.getSMaxSCCDate())); userDates.put("SSCImpDate", userDate(s.getSSCImpDate()));
   userDates.put("SMaxInitialCurrentDate", userDate(s.getSMaxInitialCurrentDate())); userDates.put("SGCCDate", userDate(s.getSGCCDate()));
   userDates.put("SGCImpDate", userDate(s.getSGCImpDate())); userDates.put("SStartDate", userDate(s.getSStartDate()));
   userDates.put("SEndDate", userDate(s.getSEndDate()));
   pageContext.setAttribute("userDates", userDates); %>
<h2>Servis <c:out value="${sdata.SServisNo}"/> (GIS-server <c:out value="${sdata.SGisServerId}"/>)</h2>
<form method="post" action="${kss}/servis">
  <input type="hidden" name="method" value="saveServis">
  <input type="hidden" name="caseId" value="<c:out value='${caseId}'/>">
  <input type="hidden" name="SServisNo" value="<c:out value='${sdata.SServisNo}'/>">
  <input type="hidden" name="SGisServerId" value="<c:out value='${sdata.SGisServerId}'/>">
  <table>
  <c:forEach var="f" items="Gata:SStreet,Servistyp:SServisType,Kabeltyp:SCableType,Kabelarea:SCableArea,Antal kablar:SNoOfCables,Säkring:SFuse,Kabelsäkring:SCableFuse,Total längd:STotalLength,Ersätter:SReplacementFor,Anslutningspunkt:SConnectionPoint,Max kortslutningsström:SMaxSCC,Datum max kortslutningsström:SMaxSCCDate,Kortslutningsimpedans:SSCImp,Datum kortslutningsimpedans:SSCImpDate,Max startström:SMaxInitialCurrent,Datum max startström:SMaxInitialCurrentDate,GCC:SGCC,Datum GCC:SGCCDate,GCImp:SGCImp,Datum GCImp:SGCImpDate,Spänning:SVoltage,System:SSystem,Etapp:SStage,Kartnr:SMapNo,Teknisk nr:STechNo,Teknisk nr 2:STechNo2,Koordinatsystem:SSystemOfCoordinates,X:SXPosition,Y:SYPosition,Startdatum:SStartDate,Slutdatum:SEndDate,Skapad av Focus:SCreatedByFocus,Borttagen av Focus:SDestroyedByFocus,DML-sekvens:SDmlSeq,Fas:SPhase,Zon:SZone">
    <c:set var="label" value="${fn:substringBefore(f, ':')}"/><c:set var="name" value="${fn:substringAfter(f, ':')}"/>
    <tr><td><c:out value="${label}"/></td><td><input name="${name}" value="<c:out value='${empty userDates[name] ? sdata[name] : userDates[name]}'/>"></td></tr>
  </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
</c:if>
</body></html>
