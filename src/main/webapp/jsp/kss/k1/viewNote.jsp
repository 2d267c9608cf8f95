<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewNote (CabViewNotesAction showNote): one note for a CAB user (note), read only. --%>
<html><head><title>Notering</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="x" value="${note}"/>
<h1>Notering <c:out value="${x.NNotesId}"/></h1>
<table>
  <tr><td>Datum</td><td><c:out value="${x.NRecDate}"/></td></tr>
  <tr><td>Anläggning</td><td><c:out value="${x.NInstallationId} ${x.NNetwork}"/></td></tr>
  <tr><td>Kundnr</td><td><c:out value="${x.NCustomerId}"/></td></tr>
  <tr><td>Ärendenr</td><td><c:out value="${x.NCaseId}"/></td></tr>
  <tr><td>Kanal / typ</td><td><c:out value="${x.NChannel} / ${x.NNoteType}"/></td></tr>
  <tr><td>Ämne</td><td><c:out value="${x.NSubject}"/></td></tr>
  <tr><td>Notering</td><td><c:out value="${x.NNote}"/></td></tr>
  <tr><td>Användare</td><td><c:out value="${x.NUserId}"/></td></tr>
</table>
<p><a href="cabViewNotes?method=showNotesReadOnly&amp;installationId=${x.NInstallationId}&amp;customerId=${x.NCustomerId}">Alla noteringar</a></p>
</body></html>
