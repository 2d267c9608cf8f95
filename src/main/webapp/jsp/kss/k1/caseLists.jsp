<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- superviseCaseHidden and selectedRegionDistricts (CaseAction getRegionDistrictByWorkGroup, getRegionDistrictCaseHandlingGroup,
     getCaseTypeListActive, getCallcenterCaseTypeList, getHandlingGroupList, selectCaseTypeByCaseGroup, selectRegionDistricts,
     getDistrictList, getCaseTypeList): the list boxes of a case form, reloaded for the chosen region, district, case type group
     and case type (regionList, districtList, caseTypeList, handlingGroupList, performerGroupList, caseReasonList,
     performerUnitList; ListBoxBeanData, the districts of selectRegionDistricts are DistrictVO). --%>
<html><head><title>Regioner, distrikt och ärendetyper</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Regioner, distrikt och ärendetyper</h1>
<form method="post" action="case">
  Region <input name="regionId" value="<c:out value='${param.regionId}'/>" size="6">
  Distrikt <input name="districtId" value="<c:out value='${param.districtId}'/>" size="6">
  Ärendetypgrupp <input name="caseTypeGroupId" value="<c:out value='${param.caseTypeGroupId}'/>" size="4">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${param.caseTypeId}'/>" size="4">
  Ärende <input name="caseId" value="<c:out value='${param.caseId}'/>" size="8">
  <label><input type="checkbox" name="getPerformer" value="true"<c:if test="${param.getPerformer == 'true'}"> checked</c:if>> utförarenheter</label><br>
  <button name="method" value="getRegionDistrictByWorkGroup">Alla regioner och distrikt</button>
  <button name="method" value="selectRegionDistricts">Distrikt i regionen</button>
  <button name="method" value="getRegionDistrictCaseHandlingGroup">Region, distrikt, ärendetyper och handläggargrupper</button>
  <button name="method" value="selectCaseTypeByCaseGroup">Ärendetyper i gruppen</button>
  <button name="method" value="getCaseTypeListActive">Ärendetyper i distrikt och grupp</button>
  <button name="method" value="getCallcenterCaseTypeList">Kundtjänstens ärendetyper</button>
  <button name="method" value="getHandlingGroupList">Handläggar- och utförargrupper, orsaker</button>
</form>
<c:forEach var="n" items="regionList,districtList,caseTypeList,handlingGroupList,performerGroupList,caseReasonList,performerUnitList">
<c:if test="${not empty requestScope[n]}">
<h2>${n == 'regionList' ? 'Regioner' : n == 'districtList' ? 'Distrikt' : n == 'caseTypeList' ? 'Ärendetyper' : n == 'handlingGroupList' ? 'Handläggargrupper'
      : n == 'performerGroupList' ? 'Utförargrupper' : n == 'caseReasonList' ? 'Orsaker' : 'Utförarenheter'}</h2>
<ul><c:forEach var="o" items="${requestScope[n]}">
  <li><c:choose><c:when test="${o['class'].simpleName == 'DistrictVO'}"><c:out value="${o.districtId} ${o.district} (region ${o.regionId})"/></c:when>
      <c:otherwise><c:out value="${o.id} ${o.name}"/></c:otherwise></c:choose></li></c:forEach></ul>
</c:if></c:forEach>
</body></html>
