<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customercontactcase?method=custConCallback (search=address|instcustomer): the installations found for a customer contact case
     over several installations (case type 311); Lägg till makes a sub case for each one ticked (createSubCase). --%>
<html><head><title>FOCUS - Välj anläggningar</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Anläggningar till ärende <c:out value="${ccdata.caseId}"/></h1>
<form method="post" action="${kss}/customercontactcase">
  <input type="hidden" name="method" value="createSubCase"/>
  <input type="hidden" name="caseId" value="<c:out value='${ccdata.caseId}'/>"/>
  <input type="hidden" name="caseTypeId" value="<c:out value='${ccdata.caseTypeId}'/>"/>
  <table border="1">
    <tr><th></th><th>Anläggning</th><th>Nät</th><th>Status</th><th>Adress</th></tr>
    <c:forEach var="vo" items="${installationvec}"><c:set var="i" value="${vo.installationBeanData}"/>
    <tr><td><input type="checkbox" name="installation" value="${i.IInstallationId}@${i.INetwork}@${vo.instCustomerBeanData.icCustomerId}"/></td>
        <td class="installation"><c:out value="${i.IInstallationId}"/></td><td><c:out value="${i.INetwork}"/></td><td><c:out value="${i.IStatus}"/></td>
        <td><c:out value="${i.IStreet} ${i.IStreetNo}${i.ILetter}"/></td></tr>
    </c:forEach>
  </table>
  <input type="submit" value="Lägg till"/>
</form>
<p><a href="${kss}/customercontactcase?method=prepareCustomerContactCase&amp;caseId=${ccdata.caseId}">Tillbaka till ärendet</a></p>
</body></html>
