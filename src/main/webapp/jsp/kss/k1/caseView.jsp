<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- caseViewNew (CaseAction caseView) and caseView (endCaseCallback): ends a case by number (status 3, every undated
     timestamp dated today by the user), then the user's case lists that were asked for (compVO). --%>
<html><head><title>Avsluta ärende</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Avsluta ärende</h1>
<c:if test="${param.method == 'endCaseCallback' and empty exception}"><p>Ärende <c:out value="${param.caseId}"/> är avslutat.</p></c:if>
<form method="post" action="case">
  <input type="hidden" name="method" value="endCaseCallback">
  Ärendenr <input name="caseId" size="10">
  <button type="submit">Avsluta ärendet</button>
</form>
</body></html>
