<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- EAN labels: the installations to print (installationId, network), the label text the host makes
     for them, and the print applet (EANPrintApplet from /applets/eanprint.jar) that fetches that text
     (print_result_url) and sends it to the chosen Zebra printer. --%>
<html><head><title>EAN-etiketter</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>EAN-etiketter</h1>
<form method="get" action="eanPrint.jsp">
  Anläggnings-id <input name="installationId" value="<c:out value='${paramValues.installationId[0]}'/>">
  <input name="installationId" value="<c:out value='${paramValues.installationId[1]}'/>">
  Nät <input name="network" size="2" value="<c:out value='${empty param.network ? "E" : param.network}'/>">
  <button type="submit">Visa</button>
</form>
<c:if test="${not empty param.installationId}">
<c:set var="content" value="eanPrintContent.jsp?network=${param.network}"/>
<c:forEach var="id" items="${paramValues.installationId}"><c:if test="${not empty id}"><c:set var="content" value="${content}&installationId=${id}"/></c:if></c:forEach>
<c:set var="req" value="${pageContext.request}"/>
<c:set var="contentUrl" value="${req.scheme}://${req.serverName}:${req.serverPort}${req.contextPath}/jsp/kss/k5/${content}"/>
<p><a href="<c:out value='${content}'/>">Etiketterna (Zebra-text)</a></p>
<h2>Skriv ut</h2>
<applet code="se.melritix.kss.applets.eanprint.EANPrintApplet" archive="${pageContext.request.contextPath}/applets/eanprint.jar" width="400" height="180">
  <param name="print_result_url" value="<c:out value='${contentUrl}'/>">
  Utskriften kräver en webbläsare med Java-insticksprogram.
</applet>
<p>Utan insticksprogram (fönster på den här datorn; adressen loggar in med användarens namn och lösenord):
<code>java -cp eanprint.jar se.melritix.kss.applets.eanprint.EANPrintPanel "<c:out value='${contentUrl}'/>&amp;j_username=NAMN&amp;j_password=LÖSENORD&amp;j_security_check_action=j_security_check_action"</code>
(<a href="${pageContext.request.contextPath}/applets/eanprint.jar">eanprint.jar</a>)</p>
</c:if>
</body></html>
