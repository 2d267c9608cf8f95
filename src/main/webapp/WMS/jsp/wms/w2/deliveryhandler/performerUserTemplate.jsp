<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- performerUserTemplate (getPerformerUserVO): the fields of a user added to a performer unit. --%>
<c:set var="pu" value="${performerUserVO}"/>
<%@ include file="performerUser.jspf" %>
