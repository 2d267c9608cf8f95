<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- questionnaire (QuestionnaireAction getQuestionnaire, saveQuestionnaire): the customer questionnaire of a case
     (session: questionnaire), its questions with answer alternatives, posted as queQuestionId<i>, qaaAnswerAlternativeId<i>,
     and each alternative's importance as qanImportance<alternative id>. --%>
<html><head><title>Enkät</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<c:set var="q" value="${sessionScope.questionnaire}"/>
<h1>Enkät <c:out value="${q.quaQuestionnaireId}"/></h1>
<c:forEach var="e" items="${exception.constraints}"><div style="color:red"><c:out value="${e}"/></div></c:forEach>
<form method="post" action="questionnaire">
  <input type="hidden" name="method" value="saveQuestionnaire">
  <table>
    <tr><td>Ärendenr</td><td><input name="quaCaseId" value="<c:out value='${q.quaCaseId}'/>"></td></tr>
    <tr><td>Organisationsnr (1-999)</td><td><input name="quaSign" value="<c:out value='${q.quaSign}'/>"></td></tr>
    <tr><td>Datum</td><td><input name="quaSignDate" placeholder="ÅÅÅÅ-MM-DD" value="<c:out value='${q.quaSignDate}'/>"></td></tr>
  </table>
  <c:forEach var="qu" items="${q.quaQuestions}" varStatus="s"><c:set var="i" value="${s.index + 1}"/>
  <p><c:out value="${qu.queSortOrder}. ${qu.queQuestion}"/>
    <input type="hidden" name="queQuestionId${i}" value="${qu.queQuestionId}">
    <input type="hidden" name="queSortOrder${i}" value="${qu.queSortOrder}">
    <input type="hidden" name="queImportance${i}" value="${qu.queImportance}">
    <input type="hidden" name="qanAnswerId${i}" value="${qu.queAnswer.qanAnswerId}">
    <c:forEach var="a" items="${qu.queAnswerAlternativs}">
      <label><input type="radio" name="qaaAnswerAlternativeId${i}" value="${a.qaaAnswerAlternativeId}" ${qu.queAnswer.qanAnswerAlternativeId == a.qaaAnswerAlternativeId ? 'checked' : ''}> <c:out value="${a.qaaAlternative}"/></label>
      <input type="hidden" name="qanImportance${a.qaaAnswerAlternativeId}" value="${a.qaaImportance}">
    </c:forEach></p>
  </c:forEach>
  <input type="hidden" name="numOfQuestions" value="${empty q.quaQuestions ? 0 : q.quaQuestions.size()}">
  <p>Kommentar <textarea name="quaComments" rows="2" cols="50"><c:out value="${q.quaComments}"/></textarea></p>
  <button type="submit">Spara</button>
</form>
</body></html>
