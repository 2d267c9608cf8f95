<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- stimestampsetter (TimestampSetterAction): sets a timestamp on a list of cases in the background (timestampSetterData). --%>
<html><head><title>Sätt tidsläge</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sätt tidsläge på flera ärenden</h1>
<c:set var="d" value="${timestampSetterData}"/>
<c:if test="${not empty d.actionId}">
  <p>Körning nr <span id="actionId"><c:out value="${d.actionId}"/></span> är startad.
    <a href="timestampSetterLog?method=showDetail&amp;logId=${d.actionId}">Se loggen</a></p>
  <form method="post" action="timestampSetter">
    <input type="hidden" name="method" value="interupt"/>
    <input type="hidden" name="actionId" value="${d.actionId}"/>
    <input type="submit" value="Avbryt körningen"/>
  </form>
</c:if>
<form method="post" action="timestampSetter">
  <input type="hidden" name="method" value="execute"/>
  <p>Id-typ: <select name="idTypes">
    <option value="1" <c:if test="${d.idTypes == '1'}">selected="selected"</c:if>>Ärende-id</option>
    <option value="2" <c:if test="${d.idTypes == '2'}">selected="selected"</c:if>>Ärendetidsläge-id</option></select></p>
  <p>Id (ett per rad eller åtskilda med komma):<br/><textarea name="ids" rows="8" cols="30"><c:out value="${d.ids}"/></textarea></p>
  <p>Tidsläge-id: <input type="text" name="timestampId" value="<c:out value='${d.timestamp}'/>"/></p>
  <p>Datum (åååå-mm-dd): <input type="text" name="timestampDate"/></p>
  <p>Signatur: <input type="text" name="timestampSign" value="<c:out value='${d.timestampSign}'/>"/></p>
  <p>Tidslägesgrupp: <input type="text" name="timestampGroup" value="<c:out value='${d.timestampGroup}'/>"/></p>
  <p>Utförarenhet: <input type="text" name="performerUnit" value="<c:out value='${d.performerUnit}'/>"/></p>
  <p>Kommentar-id: <input type="text" name="commentId" value="<c:out value='${d.commentId}'/>"/> Kommentar: <input type="text" name="comment" value="<c:out value='${d.comment}'/>"/></p>
  <p><input type="checkbox" name="force" <c:if test="${d.force}">checked="checked"</c:if>/> Tvinga</p>
  <input type="submit" value="Starta"/>
  <button type="submit" name="method" value="formatData">Formatera id</button>
</form>
<h2>Läs id från fil</h2>
<form method="post" action="timestampSetter?method=importFile" enctype="multipart/form-data">
  <input type="file" name="fileName"/> <input type="submit" value="Läs in"/>
</form>
<p><a href="timestampSetterLog?method=dispatch">Logg över körningar</a></p>
</body></html>
