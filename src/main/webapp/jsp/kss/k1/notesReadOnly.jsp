<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- notesreadonly (CabViewNotesAction showNotesReadOnly): the notes of an installation or customer for a CAB user (notesVO), read only. --%>
<html><head><title>Noteringar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="n" value="${notesVO}"/>
<h1>Noteringar</h1>
<p>Anläggning <c:out value="${n.installationId}"/> | Kund <c:out value="${n.customerId}"/></p>
<table border="1">
  <tr><th>Datum</th><th>Ämne</th><th>Notering</th><th>Kanal</th><th>Typ</th><th>Användare</th></tr>
  <c:forEach var="x" items="${n.notes}">
  <tr><td><c:out value="${x.NRecDate}"/></td>
      <td><a href="cabViewNotes?method=showNote&amp;nNotesId=${x.NNotesId}"><c:out value="${x.NSubject}"/></a></td>
      <td><c:out value="${x.NNote}"/></td><td><c:out value="${x.NChannel}"/></td><td><c:out value="${x.NNoteType}"/></td><td><c:out value="${x.NUserId}"/></td></tr>
  </c:forEach>
</table>
</body></html>
