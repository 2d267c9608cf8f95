<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- supportcallback_success / showErrorFormKSS: the error report form. A new errand (no
     supportId yet) is posted to supportCallback, with an optional file (supportFile); a saved one
     to supportCallbackUpdate. --%>
<html><head><title>Felanmälan</title></head>
<body>
<%@ include file="menu.jspf" %>
<%@ include file="options.jspf" %>
<c:choose>
  <c:when test="${empty supportbean.supportId}">
    <h1>Ny felanmälan</h1>
    <form method="post" action="support?method=supportCallback" enctype="multipart/form-data">
      <input type="hidden" name="request_page" value="supportErrorForm">
      <%@ include file="errandFields.jspf" %>
      <p>Bifoga fil <input type="file" name="supportFile"></p>
      <button type="submit">Skicka</button>
    </form>
  </c:when>
  <c:otherwise>
    <h1>Felanmälan <c:out value="${supportbean.supportId}"/></h1>
    <form method="post" action="support">
      <input type="hidden" name="request_page" value="supportErrorForm">
      <%@ include file="errandFields.jspf" %>
      <c:if test="${not empty supportbean.respond}"><p>Svar: <c:out value="${supportbean.respond}"/></p></c:if>
      <button type="submit" name="method" value="supportCallbackUpdate">Spara</button>
      <button type="submit" name="method" value="sendDescriptionMailFromUser">Skicka beskrivningen till helpdesk</button>
    </form>
  </c:otherwise>
</c:choose>
</body></html>
