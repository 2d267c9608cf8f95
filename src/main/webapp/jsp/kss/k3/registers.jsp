<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- registers: the register menu of the administration (management?method=dispatch&dispatchPage=registers). --%>
<html><head><title>Registervård</title></head><body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Registervård</h1>
<ul>
  <li><a href="${kss}/management?method=viewPerformerUnit">Utförarenheter</a></li>
  <li><a href="${kss}/management?method=viewVoltage">Spänningar</a></li>
  <li><a href="${kss}/management?method=viewInstallationCounty">Län</a></li>
  <li><a href="${kss}/management?method=viewInstallationScbCode">SCB-koder</a></li>
  <li><a href="${kss}/management?method=viewInstallationCategoryCode">Kategorikoder</a></li>
  <li><a href="${kss}/masterConversionTable?method=dispatch&amp;dispatchPage=result">Masterkonverteringstabell</a></li>
</ul>
<h2>Tidsstämplar</h2>
<ul>
  <li><a href="${kss}/requiredTimestamp?method=viewRequiredTimestamp">Obligatoriska tidsstämplar</a></li>
  <li><a href="${kss}/reqTimestampForTermination?method=viewReqTimestampForTermination">Obligatoriska tidsstämplar vid avslut</a></li>
  <li><a href="${kss}/timestampComment?method=viewTimestampComment">Tidsstämpelkommentarer</a></li>
  <li><a href="${kss}/caseTimestampComment?method=viewCaseTimestampComment&amp;caseTypeId=36">Kommentarer per tidsstämpel</a></li>
  <li><a href="${kss}/caseName?method=viewCaseName">Ärendenamn</a></li>
</ul>
</body></html>
