<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_result_statistic (AmrReadingAction showStatistic): the AMR readings of the last search by outcome
     (amrReadingSearchResultStatistic in the session, loaded once per search). --%>
<html><head><title>AMR-statistik</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>AMR-statistik</h1>
<c:set var="st" value="${sessionScope.amrReadingSearchResultStatistic}"/>
<c:choose><c:when test="${empty st}"><p>Ingen sökning gjord.</p></c:when><c:otherwise>
<table border="1">
  <tr><td>Lyckade avläsningar</td><td><c:out value="${st.numOfSuccess}"/></td></tr>
  <tr><td>Supportärenden</td><td><c:out value="${st.numOfSupport}"/></td></tr>
  <tr><td>Orimliga avläsningar</td><td><c:out value="${st.numOfUnreasonable}"/></td></tr>
  <tr><td>Summa</td><td><c:out value="${st.sumOfMeterReadings}"/></td></tr>
</table></c:otherwise></c:choose>
<p><a href="amrReading?method=dispatch&amp;dispatchPage=search_result_unreasonable">Tillbaka till AMR-avläsningarna</a></p>
</body></html>
