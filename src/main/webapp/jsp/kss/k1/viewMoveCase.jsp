<%-- viewCase's forward customercase: the move case opens in the move screen, which reads its case as caseIdAv --%>
<jsp:forward page="/KSS/customercase"><jsp:param name="method" value="loadMoveManagement"/><jsp:param name="newSession" value="true"/><jsp:param name="caseIdAv" value="${param.caseId}"/></jsp:forward>
