<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- viewMeterProdDataImportFailure (MeterProdDataImportFailureAction): search the meter production data that could not be imported (searchData, resultFailureList). --%>
<html><head><title>Importfel mätarproduktionsdata</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Mätarproduktionsdata som inte kunde läsas in</h1>
<c:set var="s" value="${searchData}"/>
<form method="post" action="meterProdDataImportFailure">
  <input type="hidden" name="method" value="viewMeterProdDataImportFailure"/>
  <p>Inläst (åååå-mm-dd): <input type="text" name="importDate" size="10" value="<c:out value='${s.importDate}'/>"/>
     Meddelande-id: <input type="text" name="prodDataMsgId" value="<c:out value='${s.prodDataMsgId}'/>"/>
     Serienummer: <input type="text" name="serialNumber" value="<c:out value='${s.serialNumber}'/>"/>
     Mätar-id: <input type="text" name="meterId" value="<c:out value='${s.meterId}'/>"/>
     Fel: <input type="text" name="errorMsg" value="<c:out value='${s.errorMsg}'/>"/> <input type="submit" value="Sök"/></p>
</form>
<p><a href="meterProdDataImportFailure?method=clearForm">Rensa</a></p>
<table border="1">
  <tr><th>Id</th><th>Inläst</th><th>Meddelande-id</th><th>Serienummer</th><th>Mätar-id</th><th>Fel</th></tr>
  <c:forEach var="f" items="${resultFailureList}">
    <tr><td><c:out value="${f.failureId}"/></td><td><c:out value="${f.importDate}"/></td><td><c:out value="${f.prodDataMsgId}"/></td>
      <td><c:out value="${f.serialNumber}"/></td><td><c:out value="${f.meterId}"/></td><td><c:out value="${f.errorMsg}"/></td></tr>
  </c:forEach>
</table>
</body></html>
