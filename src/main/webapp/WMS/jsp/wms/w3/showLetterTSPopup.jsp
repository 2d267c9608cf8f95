<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- ShowLetterTSPopupAction: the letters of a case to schedule (the enforcement letter for case type 463,
     letters 1-4 of a find-customer case otherwise). --%>
<html><head><title>FOCUS - Brev</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Schemalägg brev</h1>
<form action="${kss}/showLetterTSPopup" method="post">
  <input type="hidden" name="method" value="addTimestamps"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  Ärende <c:out value="${param.caseId}"/><br/>
  <c:choose>
    <c:when test="${param.caseTypeId == '463'}">
      <label><input type="checkbox" name="letter_enforcement" value="1"/> Verkställighetsbrev</label><br/>
    </c:when>
    <c:otherwise>
      <c:forEach var="n" begin="1" end="4">
        <label><input type="checkbox" name="letter_${n}" value="1"/> Brev <c:out value="${n}"/></label><br/>
      </c:forEach>
    </c:otherwise>
  </c:choose>
  <button type="submit">Schemalägg</button>
</form>
</body></html>
