<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- notes (NotesAction getNotes, removeNote): the notes of an installation or a customer (notesVO). --%>
<html><head><title>Noteringar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="n" value="${notesVO}"/>
<h1>Noteringar</h1>
<p>Anläggning <c:out value="${n.installationId}"/> <c:out value="${n.network}"/> | Kund <c:out value="${n.customerId}"/>
  | Visa för <a href="notes?method=getNotes&amp;choice=installation&amp;nInstallationId=${n.installationId}&amp;nNetwork=${n.network}&amp;nCustomerId=${n.customerId}">anläggningen</a>
  / <a href="notes?method=getNotes&amp;choice=customer&amp;nInstallationId=${n.installationId}&amp;nNetwork=${n.network}&amp;nCustomerId=${n.customerId}">kunden</a></p>
<p><a href="notes?method=dispatch&amp;dispatchPage=createNotes&amp;nInstallationId=${n.installationId}&amp;nNetwork=${n.network}&amp;nCustomerId=${n.customerId}">Ny notering</a></p>
<table border="1">
  <tr><th>Datum</th><th>Ämne</th><th>Notering</th><th>Kanal</th><th>Typ</th><th>Ärende</th><th>Användare</th><th></th></tr>
  <c:forEach var="x" items="${n.notes}">
  <tr>
    <td><c:out value="${x.NRecDate}"/></td>
    <td><a href="notes?method=showNote&amp;nNotesId=${x.NNotesId}"><c:out value="${x.NSubject}"/></a></td>
    <td><c:out value="${x.NNote}"/></td>
    <td><c:out value="${x.NChannel}"/></td>
    <td><c:out value="${x.NNoteType}"/></td>
    <td><c:out value="${x.NCaseId}"/></td>
    <td><c:out value="${x.NUserId}"/></td>
    <td><a href="notes?method=removeNote&amp;nNotesId=${x.NNotesId}&amp;nInstallationId=${n.installationId}&amp;nNetwork=${n.network}&amp;nCustomerId=${n.customerId}&amp;noteChoice=${n.choice}">Ta bort</a></td>
  </tr>
  </c:forEach>
</table>
</body></html>
