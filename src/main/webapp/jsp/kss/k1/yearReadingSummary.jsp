<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- summary_actions (YearReadingInfoAction viewSummaryActions): the dated timestamps of an installation's yearly reading
     cases (summaryActionsList of TimeStampVO). --%>
<html><head><title>Händelser</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Händelser för årsavläsning, anläggning <c:out value="${param.IInstallationId}"/></h1>
<table border="1"><tr><th>Datum</th><th>Signatur</th><th>Tidsläge</th><th>Kommentar</th><th>Vald kommentar</th><th>Orsak</th></tr>
  <c:forEach var="a" items="${summaryActionsList}">
  <tr><td><c:out value="${a.timeStampDate}"/></td><td><c:out value="${a.timeStampSign}"/></td><td><c:out value="${a.timeStampName}"/></td>
      <td><c:out value="${a.timeStampComment}"/></td><td><c:out value="${a.timeStampChangeDesc}"/></td><td><c:out value="${a.timeStampHidden}"/></td></tr>
  </c:forEach>
</table>
</body></html>
