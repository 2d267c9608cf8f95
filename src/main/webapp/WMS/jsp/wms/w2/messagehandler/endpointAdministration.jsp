<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- endpoint_administration (EndpointAdministrationAction): starts and stops the dequeuers of the message handler's incoming endpoints. --%>
<html><head><title>Köhantering</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Köhantering</h1>
<c:if test="${param.method == 'startAllDequeuers'}"><p id="done">Köläsarna är startade.</p></c:if>
<c:if test="${param.method == 'stopAllDequeuers'}"><p id="done">Köläsarna är stoppade.</p></c:if>
<form method="post" action="endpointAdministration">
  <button type="submit" name="method" value="startAllDequeuers">Starta alla köläsare</button>
  <button type="submit" name="method" value="stopAllDequeuers">Stoppa alla köläsare</button>
</form>
<p><a href="messageLog?method=dispatch&amp;dispatchPage=message_log">Meddelandelogg</a></p>
</body></html>
