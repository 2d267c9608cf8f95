<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- backgroundConfirmDialog (BackgroundAction.runInBackground, ResumableBackgroundAction): the job (job) waits in the session
     until it is sent to the background queue (executeJob with sendJobToQueue), with an optional e-mail address. --%>
<html><head><title>Starta bakgrundsjobb</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Starta bakgrundsjobb</h1>
<p><c:out value="${job.name}"/></p>
<form method="post" action="<c:out value='${job.requestURI}'/>">
  <input type="hidden" name="method" value="executeJob"/>
  <input type="hidden" name="sendJobToQueue" value="true"/>
  <input type="hidden" name="sign" value="${pageContext.request.remoteUser}"/>
  <p>E-post när jobbet är klart: <input type="text" name="email"/> <input type="submit" value="Starta"/></p>
</form>
<p><a href="background?method=myBackgroundJobs&amp;sign=${pageContext.request.remoteUser}">Bakgrundsjobb</a></p>
</body></html>
