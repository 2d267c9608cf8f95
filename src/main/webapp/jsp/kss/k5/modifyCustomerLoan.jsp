<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %><!DOCTYPE html>
<%-- modify_customer_loan and modify_customer_loan_history: change the return date or the comment of a
     loan of a customer key (customerKeyLoanVO); an empty field keeps its value. The date is typed in
     the user's locale (e.g. 1/31/27). --%>
<c:set var="history" value="${fn:contains(param.method, 'History')}"/>
<html><head><title>Ändra lån</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="loanNav.jspf" %>
<c:set var="l" value="${customerKeyLoanVO}"/>
<c:set var="bl" value="${sessionScope.borrowerLoan}"/>
<h1>Ändra lån av nyckel <c:out value="${l.ckeKeyNumber}${l.ckbId}"/></h1>
<p>Låntagare <c:out value="${bl.borrowerVO.contactBeanData.conFirstName} ${bl.borrowerVO.contactBeanData.conLastName}"/>,
utlånad <c:out value="${l.cklStartDate}"/>, åter senast <c:out value="${l.cklPlannedEndDate}"/>,
återlämnad <c:out value="${l.cklEndDate}"/>, kommentar <c:out value="${l.cklComment}"/></p>
<form method="post" action="loan">
  <input type="hidden" name="method" value="${history ? 'saveCustomerLoanModificationHistory' : 'saveCustomerLoanModification'}">
  <input type="hidden" name="cklId" value="<c:out value='${l.cklId}'/>">
  Åter senast <input name="cklPlannedEndDate">
  Kommentar <input name="cklComment">
  <button type="submit">Spara</button>
</form>
<p><a href="loan?method=${history ? 'getCustomerLoanHistory' : 'getBorrower&amp;borId='.concat(bl.borrowerVO.borrowerBeanData.borId)}">Tillbaka</a></p>
</body></html>
