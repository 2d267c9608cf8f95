<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- tariffHidden: a tariff's open price list (tariffPriceListData) and alternative tariff
     (tariffAlternativeData; after saveAlternativeTariff the action hands the saved alternative back
     under tariffPriceListData). Save changes them; Ny prislista / Ny alternativ tariff end the shown
     one (its Slutdatum) and lead to the tariff page's form for the new one. --%>
<html><head><title>Tariffens prislista och alternativa tariff</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:if test="${tariffPriceListData['class'].simpleName == 'TariffPriceListBeanData'}"><c:set var="tpl" value="${tariffPriceListData}"/></c:if>
<c:if test="${tariffPriceListData['class'].simpleName == 'TariffAlternativeBeanData'}"><c:set var="ta" value="${tariffPriceListData}"/></c:if>
<c:if test="${not empty tariffAlternativeData}"><c:set var="ta" value="${tariffAlternativeData}"/></c:if>
<c:set var="tid" value="${param.tfTariffId}"/>
<c:if test="${empty tid}"><c:set var="tid" value="${not empty tpl.tplTariffId ? tpl.tplTariffId : (not empty ta.taTariffId ? ta.taTariffId : (not empty param.tplTariffId ? param.tplTariffId : param.taTariffId))}"/></c:if>
<h1>Prislista och alternativ tariff för tariff <c:out value="${tid}"/></h1>
<h2>Prislista</h2>
<form method="post" action="${kss}/management">
  <input type="hidden" name="tfTariffId" value="<c:out value='${tid}'/>"><input type="hidden" name="prProductId" value="<c:out value='${tid}'/>">
  <input type="hidden" name="tplTariffId" value="<c:out value='${tid}'/>">
  <input type="hidden" name="tplTariffPriceListId" value="<c:out value='${tpl.tplTariffPriceListId}'/>">
  <table border="1">
    <tr><th>Id</th><td><c:out value="${tpl.tplTariffPriceListId}"/></td></tr>
    <tr><th>Prislista</th><td><input name="tplPriceListId" value="<c:out value='${tpl.tplPriceListId}'/>"></td></tr>
    <tr><th>Startdatum</th><td><input name="tplStartDate" value="<c:out value='${tpl.tplStartDate}'/>"></td></tr>
    <tr><th>Slutdatum</th><td><input name="tplEndDate" value="<c:out value='${tpl.tplEndDate}'/>"></td></tr>
    <tr><th>Min säkring trefas</th><td><input name="tplMinFuseThreePhase" value="<c:out value='${tpl.tplMinFuseThreePhase}'/>"></td></tr>
    <tr><th>Max säkring trefas</th><td><input name="tplMaxFuseThreePhase" value="<c:out value='${tpl.tplMaxFuseThreePhase}'/>"></td></tr>
    <tr><th>Max säkring enfas</th><td><input name="tplMaxFuseSinglePhase" value="<c:out value='${tpl.tplMaxFuseSinglePhase}'/>"></td></tr>
    <tr><th>Visas på extranät (Y/N)</th><td><input name="tplShowOnExtranet" value="<c:out value='${tpl.tplShowOnExtranet}'/>"></td></tr>
  </table>
  <button type="submit" name="method" value="saveTariffPriceList">Spara</button>
  <button type="submit" name="method" value="newTariffPriceList">Ny prislista</button>
</form>
<h2>Alternativ tariff</h2>
<form method="post" action="${kss}/management">
  <input type="hidden" name="tfTariffId" value="<c:out value='${tid}'/>"><input type="hidden" name="prProductId" value="<c:out value='${tid}'/>">
  <input type="hidden" name="taTariffId" value="<c:out value='${tid}'/>">
  <table border="1">
    <tr><th>Startdatum</th><td><input name="taStartDate" value="<c:out value='${ta.taStartDate}'/>"></td></tr>
    <tr><th>Slutdatum</th><td><input name="taEndDate" value="<c:out value='${ta.taEndDate}'/>"></td></tr>
    <tr><th>Alternativ tariff</th><td><input name="taAlternativeTariffId" value="<c:out value='${ta.taAlternativeTariffId}'/>"></td></tr>
    <tr><th>Förbrukningsgräns</th><td><input name="taConsumptionBreakPoint" value="<c:out value='${ta.taConsumptionBreakPoint}'/>"></td></tr>
    <tr><th>Operatör (&lt; eller &gt;)</th><td><input name="taConsumptionOperator" value="<c:out value='${ta.taConsumptionOperator}'/>"></td></tr>
  </table>
  <button type="submit" name="method" value="saveAlternativeTariff">Spara</button>
  <button type="submit" name="method" value="newAlternativeTariff">Ny alternativ tariff</button>
</form>
<p><a href="${kss}/management?method=getActivePriceList&amp;tfTariffId=<c:out value='${tid}'/>">Visa</a> | <a href="${kss}/management?method=viewTariff">Tariffer</a></p>
</body></html>
