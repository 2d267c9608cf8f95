<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportform_success: an errand as the helpdesk handles it (supportbean, documentbean). --%>
<html><head><title>Ärende</title></head>
<body>
<%@ include file="menu.jspf" %>
<%@ include file="options.jspf" %>
<h1>Ärende <c:out value="${supportbean.supportId}"/></h1>
<form method="post" action="support">
  <input type="hidden" name="request_page" value="supportHelpdeskForm">
  <%@ include file="errandFields.jspf" %>
  <%@ include file="helpdeskFields.jspf" %>
  <button type="submit" name="method" value="supportCallbackUpdate">Spara</button>
  <button type="submit" name="method" value="sendHelpdeskResponseMail">Skicka svar till anmälaren</button>
  <button type="submit" name="method" value="forwardToManagement">Skicka vidare till Management</button>
</form>
<p><a href="support?method=supportForm&amp;supportId=${supportbean.supportId}">Managementvy</a></p>
</body></html>
