<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- filedialog (batch?method=dispatchToFileDialog&appId=..): choose the file a batch program takes
     when started now (the hour-value import reads it as fileName) and start the program. --%>
<html><head><title>Välj fil</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Välj fil för batchprogram <c:out value="${param.appId}"/></h1>
<form method="post" action="batch" enctype="multipart/form-data">
  <input type="hidden" name="method" value="registerBatchCallback">
  <c:forEach var="f" items="appId,name,description,resolvName,className,batchType">
  <input type="hidden" name="${f}" value="<c:out value='${param[f]}'/>"></c:forEach>
  <p>Fil: <input type="file" name="fileName"></p>
  <p><button type="submit" name="startProgram" value="1">Starta nu</button></p>
</form>
<p><a href="batch?method=registerBatchCallback&amp;appId=<c:out value='${param.appId}'/>">Tillbaka</a></p>
</body></html>
