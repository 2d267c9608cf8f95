<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- langTranslatingTool (LangAction): search the texts of the language keys (textSearchData, languageDataList) and add a text. --%>
<html><head><title>Översättningsverktyg</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Översättningsverktyg</h1>
<c:set var="t" value="${textSearchData}"/>
<form method="post" action="lang">
  <p>Nyckel: <input type="text" name="key" value="<c:out value='${t.key}'/>"/>
     Text: <input type="text" name="text" value="<c:out value='${t.text}'/>"/>
     Status: <input type="text" name="status" size="2" value="<c:out value='${t.status}'/>"/>
     Språk: <select name="language"><c:forEach var="l" items="1:Svenska,2:Deutsch,3:English,4:Norsk,5:Suomi,6:Danske,7:Polski"><c:set var="lid" value="${l.split(':')[0]}"/>
       <option value="${lid}" <c:if test="${t.language == lid}">selected="selected"</c:if>>${l.split(':')[1]}</option></c:forEach></select>
     Kund-id: <input type="text" name="customer" size="3" value="<c:out value='${t.customer}'/>"/></p>
  <button type="submit" name="method" value="searchTextKey">Sök</button>
  <button type="submit" name="method" value="createText">Lägg till text för nyckeln</button>
</form>
<table border="1">
  <tr><th>Nyckel</th><th>Språk</th><th>Text</th><th>Status</th><th>Kundtext</th></tr>
  <c:forEach var="l" items="${languageDataList}">
    <tr><td><c:out value="${l.key}"/></td><td><c:out value="${l.languageId}"/></td><td><c:out value="${l.text}"/></td><td><c:out value="${l.textStatus}"/></td><td><c:out value="${l.customText}"/></td></tr>
  </c:forEach>
</table>
<p><a href="lang?method=dispatch&amp;dispatchPage=langKeyAdmin">Språknycklar</a></p>
</body></html>
