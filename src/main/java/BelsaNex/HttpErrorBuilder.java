package BelsaNex;

/**
 * HTTP错误信息构建器
 * 
 */
public class HttpErrorBuilder {
	private Exception cause;
	private String message;
	private String url;
	private int statusCode;
	private String statusText;
	private boolean checkErrors;
	private String[] ignoredMessages;
	private ErrorInfo.Builder errorBuilder;
	
	/**
	 * 构造函数
	 * @param e 异常
	 * @param url 请求URL
	 * @param code 状态码
	 */
	public HttpErrorBuilder(Exception e, String url, int code) {
		this.cause = e;
		this.url = url;
		this.statusCode = code;
	}
	
	/**
	 * 设置原始消息
	 * @param msg 消息
	 */
	public HttpErrorBuilder setMessage(String msg) {
		this.message = msg;
		return this;
	}

	/**
	 * 状态文本
	 * @param text String
	 */
	public HttpErrorBuilder setStatusText(String text) {
		this.statusText = text;
		return this;
	}
	
	/**
	 * 检查错误
	 * @param val boolean
	 */
	public HttpErrorBuilder setCheckErrors(boolean val) {
		this.checkErrors = val;
		return this;
	}
	
	/**
	 * 设置忽略的消息
	 * @param msgs String[]
	 */
	public HttpErrorBuilder setIgnoredMessages(String[] msgs) {
		this.ignoredMessages = msgs;
		return this;
	}
	
	/**
	 * 设置错误构造器
	 * @param builder ErrorInfo.Builder
	 */
	public HttpErrorBuilder setErrorBuilder(ErrorInfo.Builder builder) {
		this.errorBuilder = builder;
		return this;
	}
	
	/**
	 * 获取原始消息
	 * @return String
	 */
	public String getMessage() {
		String msg = this.message;
		if (this.cause != null && StringUtil.isEmpty(msg)) {
	        if (this.cause instanceof NetworkException && ((NetworkException)this.cause).getCode() == 301) {
	        	if (statusCode >= 200 && statusCode <= 299) // 2xx
	        		msg = StringUtil.messageOf(this.cause);
	        	else
		            msg = this.statusText;
	        } else {
	        	msg = StringUtil.messageOf(this.cause);
	        }
		}
		return msg;
	}
	
	/**
	 * 是否为错误主机
	 * @param ex Exception
	 * @return boolean
	 */
	public static boolean isUnknownHostException(Exception ex) {
		if (ex != null) {
			String msg = ex.getMessage();
			if (msg != null && msg.contains("System error: UnknownHostException"))
				return true;
			if (msg != null && msg.contains("No such host is known"))
				return true;
		}
		return false;
	}
	
	/**
	 * 是否为错误主机
	 * @param ex NetworkException
	 * @return boolean
	 */
	public static boolean isUnknownHost(NetworkException ex) {
		if (ex != null) {
			int code = ex.getCode();
			return isUnknownHostCode(code);
		}
		return false;
	}
	
	private static boolean isUnknownHostCode(int code) {
		if (code == 201 || code == 10060 || code == 10052)
			return true;
		else
			return false;
	}
	
	/**
	 * 映射状态码
	 * @param code 状态码
	 * @param defaultCode 默认代码
	 * @return int
	 */
	public static int mapStatusCode(int code, int defaultCode) {
		if (code == 401)
			code = 262147;
		else if (code == 429)
			code = 262148;
		else if (code == 404)
			code = 262150;
		else if (code >= 400 && code <= 499) // 4xx
			code = 262146;
		else if (code >= 500 && code <= 599) // 5xx
			code = 262149;
		else
			code = defaultCode;
		return code;
	}
	
	/**
	 * 提取远程地址
	 * @param url 请求URL
	 * @return 服务器地址和端口
	 */
	public static String extractHost(String url) {
		String host = null;
		if (!StringUtil.isEmpty(url)) {
			try {
				UriHelper h = new UriHelper(url);
				host = h.getHost();
				if (h.getEffectivePort() != -1)
					host += ":" + h.getEffectivePort();
			} catch (Exception e) {
				host = null;
			}
		}
		return host;
	}
	
	private ServiceException buildException(int errCode, String message) {
		ErrorInfo.Builder builder = this.errorBuilder;
		this.errorBuilder = null;

		if (builder == null) {
			builder = new ErrorInfo.Builder()
				.category(ErrorSource.HTTP)
				.tag("http.status_code", "" + this.statusCode)
				.tag("exception.code", "" + this.statusCode)
				.property("http.url", this.url)
				;
		}
		builder.code(errCode).message(message);
		ErrorInfo error = builder.build();
		
		// cause
		return ErrorFactory.create(error, this.cause);
	}
	
    /**
     * 打包为异常对象
     */
	public void throwIfError() throws ServiceException {
		int errCode;
        String errMessage = StringUtil.isEmpty(getMessage()) ? "" : getMessage();
        String defaultMsg = !StringUtil.isEmpty(errMessage) ? errMessage 
        	: (this.statusText == null ? "" : this.statusText);
        
        String host = extractHost(this.url);
        int httpErrCode = mapStatusCode(this.statusCode, 0);
        if (!StringUtil.isEmpty(host) && defaultMsg.indexOf(host) == -1)
        	defaultMsg = "Unable to connect to " + host + ". " + defaultMsg;
        
		if (this.checkErrors) {
	        if (errMessage.contains("Action impossible while not connected.")) {
	        	errCode = httpErrCode;
	        	errMessage = defaultMsg;
	            throw buildException(errCode, errMessage); 
	        }
	        if (errMessage.startsWith("Timeout")) {
	        	errCode = 262145;
	        	errMessage = defaultMsg;
	        	throw buildException(errCode, errMessage); 
	        }
	        if (errMessage.startsWith("System error: Connection timed out")) {
	        	errCode = 262145;
	        	errMessage = defaultMsg;
	        	throw buildException(errCode, errMessage); 
	        }
	        if (errMessage.contains("System error: Connection reset")) {
	        	errCode = httpErrCode;
	        	errMessage = defaultMsg;
	        	throw buildException(errCode, errMessage); 
	        }
	        if (errMessage.startsWith("System error: Socket is closed")) {
	        	errCode = httpErrCode;
	        	errMessage = defaultMsg;
	        	throw buildException(errCode, errMessage); 
	        }
	        if (errMessage.contains("Remote host terminated the handshake")) {
	        	errCode = httpErrCode;
	        	errMessage = defaultMsg;
	        	throw buildException(errCode, errMessage); 
	        }
	        if (StringUtil.contains(this.message, "Read timed out", true)) {
	        	StringBuilder sb = new StringBuilder();
        		if (!StringUtil.isEmpty(errMessage) && !errMessage.equals(this.message))
        			sb.append(errMessage);
        		if (sb.length() > 0)
        			sb.append(", ");
        		sb.append(this.message);
        		if (!StringUtil.isEmpty(this.statusText))
        			sb.append(", Status: ").append(this.statusText);
        		errCode = 262145;
	            throw buildException(errCode, sb.toString());
	        } 
	        if (this.statusCode == 504) { // HttpURLConnection.HTTP_GATEWAY_TIMEOUT
	        	StringBuilder sb = new StringBuilder();
	        	sb.append("HTTP protocol error. 504 GATEWAY_TIMEOUT. ");
        		if (!StringUtil.isEmpty(errMessage))
        			sb.append(errMessage);
	        	errCode = 262149; // 5xx
	        	throw buildException(errCode, sb.toString());
	        }
	        if (this.cause instanceof NetworkException) {
	        	handleSocketError((NetworkException)this.cause, errMessage, host);
	        }
        }
        if (this.ignoredMessages != null) {
        	for (String s : this.ignoredMessages) {
        		if (errMessage.contains(s)) {
        			errCode = httpErrCode;
        			errMessage = defaultMsg;
        			throw buildException(errCode, errMessage); 
    			}
    		}
        }
	}
	
	private void handleSocketError(NetworkException ex, String errMessage, String host) throws ServiceException {
        int errorCode = ex.getCode();
        int httpErrCode = 0;
        boolean checked = false;
        if (isUnknownHostCode(errorCode)) {
            httpErrCode = 262145;
            checked = true;
        } else if (errorCode == 276) {
        	checked = true;
        } else if (errorCode == 163 || errorCode == 164
        		|| errorCode == 165 || errorCode == 32000 
        		|| errorCode == 10054	// WSAECONNRESET, 一个存在的连接被远程主机强行关闭。
        		|| errorCode == 10035) { 
        	httpErrCode = mapStatusCode(this.statusCode, 0);
        	checked = true;
        }
        if (!checked)
        	return;
        String err = errMessage;
        if (StringUtil.isEmpty(err) && !StringUtil.textEquals(this.statusText, "OK"))
        	err = this.statusText;
        if (StringUtil.isEmpty(err))
            err = StringUtil.messageOf(this.cause);
        if (!StringUtil.isEmpty(host))
        	err = "Unable to connect to " + host + ". " + err;
        
        throw buildException(httpErrCode, err);
    }
}
