<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- SendEmailPopupAction: an e-mail about a case; sending signs the case's timestamp with the message. --%>
<html><head><title>FOCUS - Skicka e-post</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Skicka e-post</h1>
<form action="${kss}/sendEmailPopup" method="post">
  <input type="hidden" name="method" value="sendEmail"/>
  <input type="hidden" name="caseId" value="<c:out value='${param.caseId}'/>"/>
  <input type="hidden" name="timestampId" value="<c:out value='${timestampId}'/>"/>
  Ärende <c:out value="${param.caseId}"/>, tidsläge <c:out value="${timestampId}"/>
  <table>
    <tr><td>Från*</td><td><input name="mail_from" value="<c:out value='${mail_from}'/>"/></td></tr>
    <tr><td>Till*</td><td><input name="email" value="<c:out value='${email}'/>"/></td></tr>
    <tr><td>Ämne*</td><td><input name="subject" value="<c:out value='${subject}'/>"/></td></tr>
    <tr><td>Meddelande*</td><td><textarea name="message" rows="8" cols="60"><c:out value="${message}"/></textarea></td></tr>
  </table>
  <button type="submit">Skicka</button>
</form>
</body></html>
