<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- background_list (BackgroundAction.myBackgroundJobs): the background jobs of a user (jobs); a finished job's result
     is shown by the action that started it (dispatchToPresentationPage at the job's requestURI). A resumable job (the mass
     update of tariff and fuse class, ResumableBackgroundAction) is started, paused, resumed and cancelled from here through its
     action's handleBackgroundJob with action ACTION_START/PAUSE/RESUME/CANCEL and triggeredFromBackgroundJobOverview. --%>
<html><head><title>Bakgrundsjobb</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Bakgrundsjobb</h1>
<form method="post" action="background">
  <input type="hidden" name="method" value="myBackgroundJobs"/>
  <p>Signatur: <input type="text" name="sign" value="<c:out value='${empty param.sign ? pageContext.request.remoteUser : param.sign}'/>"/>
     Status: <input type="text" name="status" value="<c:out value='${param.status}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<table border="1">
  <tr><th>Nr</th><th>Namn</th><th>Signatur</th><th>Skapad</th><th>Status</th><th>Statusdatum</th><th>Klart</th><th></th><th></th><th></th><th></th></tr>
  <c:forEach var="j" items="${jobs}">
    <tr><td><c:out value="${j.jobId}"/></td><td><c:out value="${j.name}"/></td><td><c:out value="${j.sign}"/></td>
      <td><c:out value="${j.createDate}"/></td><td><c:out value="${j.status}"/></td><td><c:out value="${j.statusDate}"/></td>
      <td><c:out value="${j.percentCompleted}"/></td>
      <td><a href="background?method=viewBackgroundLog&amp;jobId=${j.jobId}">Logg</a></td>
      <td><c:if test="${not empty j.requestURI}"><a href="${j.requestURI}?method=dispatchToPresentationPage&amp;jobId=${j.jobId}&amp;sign=${j.sign}">Resultat</a></c:if></td>
      <td><c:if test="${j.requestURI == 'massUpdateTariffAndFuseClass'}"><c:forEach var="a" items="ACTION_START:Starta,ACTION_PAUSE:Pausa,ACTION_RESUME:Återuppta,ACTION_CANCEL:Avbryt">
        <a href="${j.requestURI}?method=handleBackgroundJob&amp;runInBackground=true&amp;skipConfirmation=true&amp;sendJobToQueue=true&amp;triggeredFromBackgroundJobOverview=true&amp;action=${a.split(':')[0]}&amp;jobId=${j.jobId}&amp;sign=${j.sign}">${a.split(':')[1]}</a></c:forEach></c:if></td>
      <td><a href="background?method=removeBackgroundJob&amp;jobId=${j.jobId}&amp;sign=${j.sign}">Ta bort</a></td></tr>
  </c:forEach>
</table>
</body></html>
