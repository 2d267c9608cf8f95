<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- proofofconcept: tests against the meter databases (MeterPOCDB, GenerisMeterPOCDB): a query and its
     rows (sqlStatement/sqlResult, generisSqlStatement/generisSqlResult: the first row holds the column
     names), the read test (performanceTest) and the register, measurement and installation calls with
     their results. --%>
<html><head><title>Proof of concept</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<h1>Proof of concept</h1>
<h2>SQL mot mätvärdesdatabasen</h2>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="runSql">
  <textarea name="sqlStatement" rows="3" cols="80"><c:out value="${sqlStatement}"/></textarea>
  <button type="submit">Kör</button>
</form>
<c:set var="rows" value="${sqlResult}"/><%@ include file="pocRows.jspf" %>
<h2>SQL mot Generis-databasen</h2>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="generisRunSql">
  <textarea name="generisSqlStatement" rows="3" cols="80"><c:out value="${generisSqlStatement}"/></textarea>
  <button type="submit">Kör</button>
</form>
<c:set var="rows" value="${generisSqlResult}"/><%@ include file="pocRows.jspf" %>
<h2>Prestandatest</h2>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="performanceTest">
  Antal anrop <input name="numOfCalls" size="4" value="1"> <button type="submit">Kör</button>
</form>
<ul id="performanceTest"><c:forEach var="r" items="${performanceTest}"><li><c:out value="${r}"/></li></c:forEach></ul>
<h2>Register och mätpunkter</h2>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="testCreateRegister">
  Anläggning <input name="createRegisterInstallationId" size="10"> SVK-kod <input name="createRegisterSvkCode" size="6">
  <label><input type="checkbox" name="createRegisterRollback"> rulla tillbaka</label> <button type="submit">Skapa register</button>
</form>
<c:forEach var="r" items="${createRegisterTest}"><p><c:out value="${r}"/></p></c:forEach>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="testStopRegister">
  <label><input type="checkbox" name="stopRegisterRollback"> rulla tillbaka</label> <button type="submit">Stoppa register</button>
</form>
<c:forEach var="r" items="${stopRegisterTest}"><p><c:out value="${r}"/></p></c:forEach>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="testStoreNewInstallation">
  <label><input type="checkbox" name="storeNewInstallationRollback"> rulla tillbaka</label> <button type="submit">Spara ny anläggning</button>
</form>
<c:forEach var="r" items="${storeNewInstallationTest}"><p><c:out value="${r}"/></p></c:forEach>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="test_g_createMeasurement">
  Anläggning <input name="installationId" size="10"> SVK-kod <input name="svkMeasCode" size="6"> Mätpunkt <input name="measurandId" size="10">
  Start <input name="registerStartDate" size="16"> Typ <input name="measurementType" size="4"> Startvärde <input name="meterStartValue" size="8">
  <label><input type="checkbox" name="createMeasurementRollback"> rulla tillbaka</label> <button type="submit">Skapa mätning (Generis)</button>
</form>
<c:forEach var="r" items="${g_createMeasurementResult}"><p><c:out value="${r}"/></p></c:forEach>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="test_g_stopMeasurement">
  Anläggning <input name="installationId" size="10"> SVK-kod <input name="svkMeasCode" size="6"> Mätpunkt <input name="measurandId" size="10">
  Stoppställning <input name="stopMeterReading" size="8"> Stoppdatum <input name="stopDate" size="16">
  <label><input type="checkbox" name="stopMeasurementRollback"> rulla tillbaka</label> <button type="submit">Stoppa mätning (Generis)</button>
</form>
<c:forEach var="r" items="${g_stopMeasurementResult}"><p><c:out value="${r}"/></p></c:forEach>
<form method="post" action="proofofconcept">
  <input type="hidden" name="method" value="test_g_createMeteringPoint">
  Anläggning <input name="installationId" size="10"> Nätområde <input name="networkArea" size="6"> Start <input name="networkStartTime" size="16">
  <label><input type="checkbox" name="createMeteringPointRollback"> rulla tillbaka</label> <button type="submit">Skapa mätpunkt (Generis)</button>
</form>
<c:forEach var="r" items="${g_createMeteringPointResult}"><p><c:out value="${r}"/></p></c:forEach>
<p><a href="proofofconcept?method=dispatch&amp;dispatchPage=proofofconcept">Töm sidan</a> |
   <a href="proofoflanguageconcept?method=saveLanguage">Språkkoncept</a></p>
</body></html>
