<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchMeter of the meter register (equipment?method=searchMeter): the meters found (meterList of
     CompositeMeterVO, criteria criteriabean), each opened with equipment?method=viewMeter; the list as an Excel file
     (exportMetersToExcel: the listed meters posted as indexed fields with their number, size). --%>
<html><head><title>Mätarregister</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="constraints.jspf" %>
<h1>Mätarregister</h1>
<form method="get" action="equipment">
  <input type="hidden" name="method" value="searchMeter">
  Mätarnr <input name="MMeterNo" value="<c:out value='${criteriabean.MMeterNo}'/>">
  Funktion <input name="MFunctionId" size="5" value="<c:out value='${criteriabean.MFunctionId}'/>">
  Status <input name="MStatus" size="5" value="<c:out value='${criteriabean.MStatus}'/>"> <button type="submit">Sök</button>
</form>
<table border="1">
  <tr><th>Mätarnr</th><th>Fabrikat</th><th>Funktion</th><th>Status</th></tr>
  <c:forEach var="m" items="${meterList}">
  <c:set var="mb" value="${m.meterBeanData}"/>
  <tr><td><a href="equipment?method=viewMeter&amp;MMeterNo=<c:out value='${mb.MMeterNo}'/>"><c:out value="${mb.MMeterNo}"/></a></td>
      <td><c:out value="${m.meterManufBeanData.mmManufCode} ${m.meterManufBeanData.mmTypeName}"/></td><td><c:out value="${mb.MFunctionId}"/></td><td><c:out value="${mb.MStatus}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty meterList}">
<form method="post" action="equipment">
  <input type="hidden" name="method" value="exportMetersToExcel">
  <input type="hidden" name="forwardTo" value="searchMeter">
  <input type="hidden" name="size" value="${meterList.size()}">
  <c:forEach var="m" items="${meterList}" varStatus="s">
  <input type="hidden" name="mManufacturingBatchId${s.index}" value="<c:out value='${m.meterBeanData.MManufacturingBatchId}'/>">
  <input type="hidden" name="mManufId${s.index}" value="<c:out value='${m.meterBeanData.MManufId}'/>">
  <input type="hidden" name="mStatus${s.index}" value="<c:out value='${m.meterBeanData.MStatus}'/>">
  <input type="hidden" name="mManufCode${s.index}" value="<c:out value='${m.meterManufBeanData.mmManufCode}'/>">
  <input type="hidden" name="mMeterNo${s.index}" value="<c:out value='${m.meterBeanData.MMeterNo}'/>">
  <input type="hidden" name="mDeliverySiteId${s.index}" value="<c:out value='${m.instMeterBeanData.imInstallationId}'/>">
  <input type="hidden" name="mDeliverySiteAddress${s.index}" value="<c:out value='${m.instMeterBeanData.imInstAddress}'/>">
  <input type="hidden" name="mConcessionArea${s.index}" value="<c:out value='${m.instMeterBeanData.imConcessionArea}'/>">
  </c:forEach>
  <button type="submit">Exportera till Excel</button>
</form>
</c:if>
<p><a href="equipment?method=dispatch&amp;dispatchPage=meter&amp;newSession=true">Ny mätare</a></p>
</body></html>
