package BelsaNex;

/**
 * 响应对象访问器
 *
 */
public interface ResponseFactory {
	/**
	 * 根据状态码创建响应对象
	 * @param request 请求对象
	 * @param statusCode 状态码
	 * @param message 消息
	 * @return Response
	 */
	public Response createResponse(Request request, int statusCode, String message) throws Exception;
	/**
	 * 根据请求对象和客户端会话创建响应对象
	 * @param request 请求对象
	 * @param client 客户端会话
	 * @return Response
	 */
	public Response createResponseFromRequest(Request request, ClientSession client) throws Exception;
}
