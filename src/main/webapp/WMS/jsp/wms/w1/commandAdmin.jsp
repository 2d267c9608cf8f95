<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- The command page (command?method=...): choose a command of the command library (getCommandInfo), give
     its setters (setter_<Name>) and run it (executeCommand). --%>
<html><head><title>FOCUS - Kommandon</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Kommandon</h1>
<c:if test="${param.method == 'executeCommand'}"><p id="executed">Kommando <c:out value="${param.commandId}"/> är kört.</p></c:if>
<form method="get" action="${kss}/command">
  <input type="hidden" name="method" value="getCommandInfo"/>
  Kommando (id) <input name="commandId" type="text" value="<c:out value='${commandData.commandId}'/>" size="6"/>
  <input type="submit" value="Visa"/> (6001: Ladda om listcache)
</form>
<c:if test="${not empty commandData}">
  <h2 id="commandName"><c:out value="${commandData.name}"/></h2>
  <p><c:out value="${commandData.description}"/></p>
  <p><c:out value="${commandData.implementation}"/></p>
  <%-- the command's setters, as executeCommand reads them --%>
  <% request.setAttribute("setters", com.lannezo.wms.command.util.CommandReflectionUtil.getCommandSetters(
       ((com.lannezo.wms.command.data.CommandLibraryData) request.getAttribute("commandData")).getImplementation())); %>
  <form method="post" action="${kss}/command">
    <input type="hidden" name="method" value="executeCommand"/>
    <input type="hidden" name="commandId" value="<c:out value='${commandData.commandId}'/>"/>
    <c:forEach var="setter" items="${setters}">
      <p><c:out value="${setter.name}"/> <input name="setter_${setter.name}" type="text" value=""/></p>
    </c:forEach>
    <input type="submit" value="Kör"/>
  </form>
</c:if>
</body></html>
