<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- Case overview of W3: the work orders to reassign, and the pop-ups of a case. --%>
<html><head><title>FOCUS - Ärendeöversikt</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Ärendeöversikt</h1>
<h2>Byt utförare på arbetsordrar</h2>
<form action="${kss}/caseOverview" method="post">
  <input type="hidden" name="method" value="showPopupReassignPerformer"/>
  Arbetsordrar (ärendenr, kommaseparerade)* <input name="caseIds"/>
  <button type="submit">Välj utförare</button>
</form>
<h2>Saknat fält</h2>
<form action="${kss}/missingField" method="post">
  <input type="hidden" name="method" value="showPopup"/>
  Ärendenr* <input name="caseId"/> Tidsläge* <input name="timestampId"/>
  Meddelande <input name="errorMessage"/>
  <button type="submit">Öppna</button>
</form>
<h2>Arbetsorder från reklamation</h2>
<form action="${kss}/reclamationWorkOrder" method="post">
  <input type="hidden" name="method" value="showPopup"/>
  Reklamationsärende* <input name="caseId"/>
  <button type="submit">Öppna</button>
</form>
<h2>Fakturaadress</h2>
<form action="${kss}/invoiceAddress" method="post">
  <input type="hidden" name="method" value="showCasePopup"/>
  Ärendenr* <input name="caseId"/>
  <button type="submit">Öppna</button>
</form>
<h2>Fakturaadress i CAB</h2>
<form action="${kss}/invoiceAddress" method="post">
  <input type="hidden" name="method" value="showInvoicePopup"/>
  Anläggning* <input name="installationId"/> Kund* <input name="customerId"/>
  <button type="submit">Visa</button>
</form>
<h2>Skicka e-post</h2>
<form action="${kss}/sendEmailPopup" method="get">
  <input type="hidden" name="method" value="showPopup"/>
  Ärendenr* <input name="caseId"/> Tidsläge <input name="timestampId" value="285"/>
  <button type="submit">Öppna</button>
</form>
<h2>Brev</h2>
<form action="${kss}/showLetterTSPopup" method="get">
  <input type="hidden" name="method" value="showPopup"/>
  Ärendenr* <input name="caseId"/> Ärendetyp* <input name="caseTypeId" value="463"/>
  <button type="submit">Öppna</button>
</form>
<h2>Beställare för fjärrvärmeanslutning</h2>
<form action="${kss}/concasedistheat" method="get">
  <input type="hidden" name="method" value="ordererCallback"/>
  <input type="hidden" name="dispatch" value="1"/>
  Anslutningsärende* <input name="caseId"/>
  <button type="submit">Öppna</button>
</form>
<h2>Fjärrvärmeanslutning</h2>
<form action="${kss}/concasedistheat" method="get">
  <input type="hidden" name="method" value="searchCase"/>
  Anslutningsärende* <input name="caseId"/>
  <button type="submit">Öppna</button>
</form>
</body></html>
