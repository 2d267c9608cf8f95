<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- caseTimestampComment: the timestamps of a case type (caseTimestampList) with the comments chosen
     for each (commentMap: <timestampId>_sel chosen, <timestampId>_all the others). --%>
<html><head><title>Kommentarer per tidsstämpel</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Kommentarer per tidsstämpel</h1>
<c:set var="caseTypeId" value="${empty param.caseTypeId ? data.caseTypeId : param.caseTypeId}"/>
<form method="get" action="${kss}/caseTimestampComment">
  <input type="hidden" name="method" value="viewCaseTimestampComment">
  Ärendetyp <input name="caseTypeId" value="<c:out value='${caseTypeId}'/>"> <button type="submit">Visa</button>
</form>
<form method="post" action="${kss}/caseTimestampComment">
  <input type="hidden" name="method" value="saveCaseTimestampComment">
  <input type="hidden" name="caseTypeId" value="<c:out value='${caseTypeId}'/>">
  <input type="hidden" name="caseTimestampListsize" value="${fn:length(caseTimestampList)}">
  <table border="1">
    <tr><th>Tidsstämpel</th><th>Kommentarer</th></tr>
    <c:forEach var="r" items="${caseTimestampList}" varStatus="s">
    <tr><td><c:out value="${r.timestampId}"/><input type="hidden" name="timestampId${s.index}" value="<c:out value='${r.timestampId}'/>"></td>
      <td><select name="selectgroup2${s.index}" multiple size="4">
        <c:forEach var="o" items="${commentMap[r.timestampId.concat('_sel')]}"><option value="${o.timestampCommentId}" selected><c:out value="${o.timestampComment}"/></option></c:forEach>
        <c:forEach var="o" items="${commentMap[r.timestampId.concat('_all')]}"><option value="${o.timestampCommentId}"><c:out value="${o.timestampComment}"/></option></c:forEach>
      </select></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="${kss}/timestampComment?method=viewTimestampComment">Tidsstämpelkommentarer</a></p>
</body></html>
