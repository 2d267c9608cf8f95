<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportmanagementnet_success / supportmanagement_success: an errand as Management handles
     it, with the mailing lists (mailingLists) it can be sent to (emaillist). --%>
<html><head><title>Ärende (Management)</title></head>
<body>
<%@ include file="menu.jspf" %>
<%@ include file="options.jspf" %>
<h1>Ärende <c:out value="${supportbean.supportId}"/> (Management)</h1>
<form method="post" action="support">
  <input type="hidden" name="request_page" value="supportManagementFormNet">
  <%@ include file="errandFields.jspf" %>
  <%@ include file="helpdeskFields.jspf" %>
  <h2>E-postlistor</h2>
  <c:forEach var="l" items="${mailingLists}">
    <label><input type="checkbox" name="emaillist" value="${l.listId}"> <c:out value="${l.listName}"/></label><br>
  </c:forEach>
  <button type="submit" name="method" value="supportCallbackUpdate">Spara</button>
  <button type="submit" name="method" value="sendManagementResponseMail">Skicka svar till anmälaren</button>
  <button type="submit" name="method" value="sendMailToLists">Skicka till valda e-postlistor</button>
</form>
</body></html>
