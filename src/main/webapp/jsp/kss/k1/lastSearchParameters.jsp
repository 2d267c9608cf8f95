<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- LastSearchParameters (LastSearchParametersAction JumpToLastSearchResult): the last search of the session
     (requestURL, requestParameter: its parameters as hidden fields), to be run again. --%>
<html><head><title>Senaste sökningen</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Senaste sökningen</h1>
<c:choose>
<c:when test="${not empty requestURL}">
<form method="post" action="${requestURL}">
  ${requestParameter}
  <button type="submit">Sök igen</button>
</form>
</c:when>
<c:otherwise><p>Ingen sökning är gjord i denna session.</p></c:otherwise>
</c:choose>
</body></html>
