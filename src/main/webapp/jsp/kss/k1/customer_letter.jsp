<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customerLetter (CustomerAction newCustomerCallback&customerLetter=1, saveCustomerLetterChanges): the customer's
     (customerVO) stop-letter choices (informationList, CustomerContactData by letter type: 1 utflytt, 2 inflytt,
     3 tilldelning). Spara posts the customer's fields again (the save rewrites the customer) with, per letter type,
     "Skicka inte" (dontSend...), the way (...Communication email/letter) and the e-mail address; no choice removes it. --%>
<html><head><title>Kundbrev</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="cb" value="${customerVO.customerBeanData}"/>
<h1>Kundbrev <c:out value="${cb.CCustomerId}"/> <c:out value="${cb.CFirstName} ${cb.CLastName}"/></h1>
<form method="post" action="customer">
  <input type="hidden" name="method" value="saveCustomerLetterChanges">
  <c:forEach var="f" items="CCustomerId,CCustomerType,CFirstName,CLastName,COrgNo,CCenturyCode,CSniCode,CCustomerStatus,CCustomerBusinessCode,CContactCentre,workplaceNo">
    <input type="hidden" name="${f}" value="<c:out value='${cb[f]}'/>">
  </c:forEach>
  <table>
    <tr><th>Brev</th><th>Lagrat</th><th>Skicka inte</th><th>Sätt</th><th>E-postadress</th></tr>
    <c:forEach var="t" items="1:moveOut:Utflyttning,2:moveIn:Inflyttning,3:assigning:Tilldelning">
      <c:set var="k" value="${t.split(':')}"/>
      <c:set var="d" value="${informationList[k[0]]}"/>
      <tr><td><c:out value="${k[2]}"/></td>
          <td><c:out value="${empty d.customerContactId ? '-' : (d.informationTypeActive == 'Y' ? d.communicationType : 'Skickas inte')} ${d.communication}"/></td>
          <td><input type="checkbox" name="dontSend${k[1] == 'moveOut' ? 'MoveOut' : (k[1] == 'moveIn' ? 'MoveIn' : 'Assigning')}" value="1"></td>
          <td><select name="${k[1]}Communication"><option value="">Inget val</option>
                <option value="letter" ${d.communicationType == 'BREV' ? 'selected' : ''}>Brev</option>
                <option value="email" ${d.communicationType == 'E-POST' ? 'selected' : ''}>E-post</option></select></td>
          <td><input name="${k[1]}EmailAddress" value="<c:out value="${d.communicationType == 'E-POST' ? d.communication : ''}"/>"></td></tr>
    </c:forEach>
  </table>
  <button type="submit">Spara</button>
</form>
<p><a href="customer?method=newCustomerCallback&amp;viewCustomer=1&amp;CCustomerId=<c:out value='${cb.CCustomerId}'/>">Kunduppgifter</a></p>
</body></html>
