<%@ page contentType="application/vnd.ms-excel; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%
  response.setHeader("Content-Disposition", "attachment; filename=\"" + request.getAttribute("fileName") + ".xls\"");
%><%-- planRollOutInspectionExcel (PlanRollOutAction.createRollOutInspectionExcelReport): the inspection basis of a batch, its
     planned sub cases of one roll-out status (reportList) with customer, installation and inspection date (caseDate). --%>
<html><head><meta charset="UTF-8"/></head><body>
<p><c:out value="${listName}"/></p>
<table border="1">
  <tr><th>Ärende</th><th>Anläggning</th><th>Nät</th><th>EAN</th><th>Kund</th><th>Kundtyp</th><th>Telefon</th><th>Mobil</th><th>Adress</th>
    <th>Postnr</th><th>Ort</th><th>Mätare</th><th>Mätartavla</th><th>Mätarplacering</th><th>Servis</th><th>Säkring</th><th>Faser</th><th>Nyckel</th><th>Inspektionsdatum</th></tr>
  <c:forEach var="r" items="${reportList}">
    <tr><td><c:out value="${r.caseId}"/></td><td><c:out value="${r.installationId}"/></td><td><c:out value="${r.network}"/></td><td><c:out value="${r.EANCode}"/></td>
      <td><c:out value="${r.firstName} ${r.lastName}"/></td><td><c:out value="${r.customerType}"/></td><td><c:out value="${r.customerHomePhone}"/></td><td><c:out value="${r.customerCellPhone}"/></td>
      <td><c:out value="${r.street} ${r.streetNo}"/></td><td><c:out value="${r.postCode}"/></td><td><c:out value="${r.postAddress}"/></td><td><c:out value="${r.meterNo}"/></td>
      <td><c:out value="${r.meterboard}"/></td><td><c:out value="${r.meterPlacement}"/></td><td><c:out value="${r.servisNo}"/></td><td><c:out value="${r.fuse}"/></td>
      <td><c:out value="${r.phaseNo}"/></td><td><c:out value="${r.keyNo}"/></td><td><c:out value="${r.caseDate}"/></td></tr>
  </c:forEach>
</table>
</body></html>
