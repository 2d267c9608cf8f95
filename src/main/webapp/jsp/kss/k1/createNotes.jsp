<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- createNotes (NotesAction dispatch, showNote, saveNote): one note (note, or the request's ids for a new one). --%>
<html><head><title>Notering</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="x" value="${note}"/>
<c:set var="inst" value="${empty x.NInstallationId ? param.nInstallationId : x.NInstallationId}"/>
<c:set var="net" value="${empty x.NNetwork ? param.nNetwork : x.NNetwork}"/>
<c:set var="cust" value="${empty x.NCustomerId ? param.nCustomerId : x.NCustomerId}"/>
<h1>Notering <c:out value="${x.NNotesId}"/></h1>
<c:if test="${not empty x.NNotesId && param.method == 'saveNote'}"><p>Noteringen är sparad.</p></c:if>
<form method="post" action="notes">
  <input type="hidden" name="method" value="saveNote">
  <input type="hidden" name="nNotesId" value="<c:out value='${x.NNotesId}'/>">
  <table>
    <tr><td>Anläggning</td><td><input name="nInstallationId" value="<c:out value='${inst}'/>"></td>
        <td>Nät</td><td><input name="nNetwork" value="<c:out value='${net}'/>"></td></tr>
    <tr><td>Kundnr</td><td><input name="nCustomerId" value="<c:out value='${cust}'/>"></td>
        <td>Ärendenr</td><td><input name="nCaseId" value="<c:out value='${empty x.NCaseId ? param.nCaseId : x.NCaseId}'/>"></td></tr>
    <tr><td>Kanal</td><td><select name="nChannel">
          <c:forEach var="o" items="T:Telefon,B:Brev,E:E-post"><c:set var="k" value="${o.split(':')[0]}"/>
            <option value="${k}" ${x.NChannel == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td>
        <td>Typ</td><td><select name="nNoteType">
          <c:forEach var="o" items="A:Allmänt,K:Klagomål"><c:set var="k" value="${o.split(':')[0]}"/>
            <option value="${k}" ${x.NNoteType == k ? 'selected' : ''}>${o.split(':')[1]}</option></c:forEach></select></td></tr>
    <tr><td>Ämne</td><td colspan="3"><input name="nSubject" size="50" value="<c:out value='${x.NSubject}'/>"></td></tr>
    <tr><td>Notering</td><td colspan="3"><textarea name="nNote" rows="4" cols="60"><c:out value="${x.NNote}"/></textarea></td></tr>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="notes?method=getNotes&amp;nInstallationId=${inst}&amp;nNetwork=${net}&amp;nCustomerId=${cust}">Alla noteringar</a></p>
</body></html>
