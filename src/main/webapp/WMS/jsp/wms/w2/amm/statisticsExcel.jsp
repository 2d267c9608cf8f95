<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
  String fileName = request.getAttribute("fileName") + ".xls";
  response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"; filename*=UTF-8''"
      + java.net.URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
%><%-- dayStatisticsExcel, weekStatisticsExcel, monthlyStatisticsExcel, qualityStatisticsExcel (WorkorderStatisticsReportAction):
     the report (resultData.workorderReport) of report type reportType (forward parameter) under its list name; the day file
     keeps the column of the chosen day (dayKey). --%>
<html><head><meta charset="UTF-8"/></head><body>
<c:set var="report" value="${resultData.workorderReport}"/>
<c:set var="rt" value="${param.reportType}"/>
<c:set var="onlyCol" value="${param.dayOrWeek == 'day' ? dayKey : ''}"/>
<p><c:out value="${listName}"/></p>
<%@ include file="statisticsTable.jspf" %>
</body></html>
