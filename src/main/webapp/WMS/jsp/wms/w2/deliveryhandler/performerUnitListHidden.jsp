<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- performerUnitListHidden (getPerformerUnitListByCaseTypeDistrict): the performer units of a case type and district (performerUnitList)
     as a list box for the page targetPage, performerUnitId selected. --%>
<select name="performerUnitId" id="performerUnitList<c:out value='${targetPage}'/>">
  <c:forEach var="pu" items="${performerUnitList}">
    <option value="${pu.id}" <c:if test="${pu.id == performerUnitId}">selected="selected"</c:if>><c:out value="${pu.name}"/></option>
  </c:forEach>
</select>
<c:if test="${not empty exception}"><span><c:out value="${exception.message}"/></span></c:if>
