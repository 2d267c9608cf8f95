<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- RestrictionAction.dispatchRestrictionFilter: a new filter for the restriction being edited.
     callbackRestrictionFilter keeps it (it answers with no page); the restriction page then shows it. --%>
<html><head><title>FOCUS - Nytt filter</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Nytt filter</h1>
<form id="f" action="${kss}/restriction" method="post"
      onsubmit="var e=this.elements; e.newRestrictionFilter_1.value='serviceTypeId='+e.s.value+'|concessionArea='+e.a.value+'|accessThroughCustomer='+e.t.value;
                fetch(this.action,{method:'POST',body:new URLSearchParams(new FormData(this))}).then(function(){document.getElementById('back').submit();});return false;">
  <input type="hidden" name="method" value="callbackRestrictionFilter"/>
  <input type="hidden" name="newRestrictionFilterCounter" value="1"/>
  <input type="hidden" name="newRestrictionFilter_1" value=""/>
  Tjänst (id)* <input name="s"/>
  Koncessionsområden (id, kommaseparerade) <input name="a"/>
  Via kund <select name="t"><option value=""></option><option value="true">Ja</option><option value="false">Nej</option></select>
  <button type="submit">Lägg till</button>
</form>
<form id="back" action="${kss}/restriction" method="post">
  <input type="hidden" name="method" value="refreshRestrictionPage"/>
  <input type="hidden" name="restrictionSelectBox" value="<c:out value='${selectedRestrictionId}'/>"/>
  <input type="hidden" name="restrictionNameInputBox" value="<c:out value='${param.restrictionNameInputBox}'/>"/>
  <input type="hidden" name="maxNumberInputBox" value="<c:out value='${param.maxNumberInputBox}'/>"/>
  <button type="submit">Tillbaka</button>
</form>
</body></html>
