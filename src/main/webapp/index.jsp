<%-- Start page: the helpdesk menu. --%><% response.sendRedirect(request.getContextPath() + "/Support/support?method=supportMenu"); %>
