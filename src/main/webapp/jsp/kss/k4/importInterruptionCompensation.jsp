<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- importInterruptionCompensation (CaseInterruptionAction importCaseInterruption): the interruptions Succel reported
     (SUCCEL_DRIFT.INFO_AVBROTT24, not yet exported) between two dates become outage-compensation cases under one new
     interruption number; the hysteresis pairs (realValue<i> tt:mm, replaceValue<i>) replace an interruption time. --%>
<html><head><title>Import från Succel</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Import av avbrott från Succel</h1>
<%@ include file="constraints.jspf" %>
<form method="post" action="caseInterruption">
  <input type="hidden" name="method" value="importCaseInterruption">
  <input type="hidden" name="numberOfParameters" value="2">
  Från <input type="text" name="importStartDate" value="<c:out value='${importStartDate}'/>">
  Till <input type="text" name="importEndDate" value="<c:out value='${importEndDate}'/>"><br>
  <c:forEach var="i" begin="1" end="2">
  Avbrottstid (tt:mm) <input type="text" name="realValue${i}" value="<c:out value='${hysteresList[i - 1]}'/>">
  ersätts med (h) <input type="text" name="replaceValue${i}"><br>
  </c:forEach>
  <button type="submit">Importera</button>
</form>
<c:if test="${not empty status}">
<p id="result"><c:out value="${status}"/> Totalt <c:out value="${errorVO.totalCounter}"/>, sparade <c:out value="${errorVO.successCounter}"/>.</p>
<c:if test="${not empty errorVO.errorList}"><ul><c:forEach var="e" items="${errorVO.errorList}"><li><c:out value="${e}"/></li></c:forEach></ul></c:if>
</c:if>
</body></html>
