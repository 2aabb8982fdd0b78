/*
 * Holds one SCP message: a command line, headers and a body, used both for outgoing requests and
 * for parsed replies. Outgoing items keep text content and encode it, compressing it if needed, in
 * toBytes. Parsed items keep the raw body bytes and decode them on first getContent. Call-ID,
 * Content-Type, Session-ID and Compress live in the header map, so passing null to their setters
 * removes the header.
 */
package com.eltevo.smartbox.service.socket;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SCPItem {

	public static final String HEADER_KEY_COMMANDN = "Service";

	public static final String HEADER_KEY_CSEQKEY = "CSeq";

	public static final String HEADER_KEY_CALLIDKEY = "Call-ID";

	public static final String HEADER_KEY_COMPRESSKEY = "Compress";

	public static final String HEADER_KEY_CONTYPEKEY = "Content-Type";

	public static final String HEADER_KEY_CONLENGTHKEY = "Content-Length";

	public static final String HEADER_KEY_SESSIONKEY = "Session-ID";

	public static final String ENCODING_UTF8 = "UTF-8";

	// 命令
	public static final String HEADER_COMMAND_DISCOVER = "Discover";

	public static final String HEADER_COMMAND_SERVICE = "Service";

	public static final String HEADER_COMMAND_REGISTER = "Register";

	public static final String HEADER_COMMAND_STATUS = "SCP";

	// 状态
	public static final int HEADER_COMMAND_STATUS_SUCCESS = 200;

	// 压缩
	public static final String HEADER_COMPRESS_GZIP = "Gzip";

	// 数据类型
	public static final String HEADER_CONTENT_TYPE_BSX = "app/bsx";

	private String command;

	/**
	 * Stays 0 for items built with the no-argument constructor; parsed items default to 200.
	 */
	private int status;

	private Map<String, String> headerMap;

	/**
	 * Raw body bytes as received, possibly compressed.
	 */
	private byte[] contentBuffer;

	/**
	 * Decoded text, cached by getContent, or text set for sending.
	 */
	private String content;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getStatus() {
		return status;
	}

	public String getCallId() {
		return headerMap.get(HEADER_KEY_CALLIDKEY);
	}

	public void setCallId(String callId) {
		if (callId == null) {
			headerMap.remove(HEADER_KEY_CALLIDKEY);
		} else {
			headerMap.put(HEADER_KEY_CALLIDKEY, callId);
		}
	}

	public String getContentType() {
		return headerMap.get(HEADER_KEY_CONTYPEKEY);
	}

	public void setContentType(String contentType) {
		if (contentType == null) {
			headerMap.remove(HEADER_KEY_CONTYPEKEY);
		} else {
			headerMap.put(HEADER_KEY_CONTYPEKEY, contentType);
		}
	}

	public String getHeader(String key) {
		return headerMap.get(key);
	}

	/**
	 * Prefers the real byte count, then the Content-Length header; an unparsable header gives 0.
	 */
	public int getContentLenght() {
		int contentLen = 0;
		if (contentBuffer != null) {
			return contentBuffer.length;
		}
		String lengthStr = headerMap.get(HEADER_KEY_CONLENGTHKEY);
		if (lengthStr != null) {
			try {
				contentLen = Integer.parseInt(lengthStr);
			} catch (Exception e) {
				Log.w("SmartBoxService", "Content-Length value is " + lengthStr + ", that is error!", e);
			}
		}
		return contentLen;
	}

	public String getSessionId() {
		return headerMap.get(HEADER_KEY_SESSIONKEY);
	}

	public void setSessionId(String sessionId) {
		if (sessionId == null) {
			headerMap.remove(HEADER_KEY_SESSIONKEY);
		} else {
			headerMap.put(HEADER_KEY_SESSIONKEY, sessionId);
		}
	}

	public String getCompress() {
		return headerMap.get(HEADER_KEY_COMPRESSKEY);
	}

	public void setCompress(String compress) {
		if (compress == null) {
			headerMap.remove(HEADER_KEY_COMPRESSKEY);
		} else {
			headerMap.put(HEADER_KEY_COMPRESSKEY, compress);
		}
		// With raw bytes present, the cached text is discarded so the next getContent decodes
		// again with the new compression type.
		if (contentBuffer != null) {
			content = null;
		}
	}

	/**
	 * A zero length yields "". The body is decompressed by the Compress type, then decoded as
	 * UTF-8. An unzip failure returns "" without caching, so a later call tries again.
	 */
	public String getContent() {
		byte[] nContentBuffer;
		
		if (content == null) {
			if (getContentLenght() == 0) {
				content = "";
			} else {
				String compressType = this.getCompress();
				if (compressType != null) {
					try {
						nContentBuffer = CompressTools.unzip(compressType, contentBuffer);
					} catch (Exception e) {
						Log.w("SmartBoxService", "zip is error, error type is " + compressType, e);
						return "";
					}
				} else {
					nContentBuffer = contentBuffer;
				}
				try {
					content = new String(nContentBuffer, "UTF-8");
				} catch (Exception e) {
				}
			}
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SCPItem() {
		headerMap = new HashMap<String, String>();
	}

	/**
	 * Keeps the given map itself, so later setters change the caller's map.
	 */
	public SCPItem(String command, int status, Map<String, String> headerMap, byte[] contentBuffer) {
		this.command = command;
		this.status = status;
		this.headerMap = headerMap;
		this.contentBuffer = contentBuffer;
	}

	/**
	 * Produces "Command\r\nKey: value\r\n...Content-Length: n\r\n\r\n" followed by the body. Any
	 * stored Content-Length, matched case-insensitively, is skipped and recomputed from the real
	 * bytes. The command line carries no status, and header order follows HashMap iteration.
	 */
	public byte[] toBytes() {
		StringBuilder builder = new StringBuilder();
		builder.append(command + "\r\n");
		String value = null;
		String key = null;
		Set<String> keys = headerMap.keySet();
		for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
			key = iterator.next();
			value = headerMap.get(key);
			if (!HEADER_KEY_CONLENGTHKEY.equalsIgnoreCase(key)) {
				builder.append(key + ": " + value + "\r\n");
			}
		}
		byte[] contentData = getContentBuffer();
		if (contentData == null) {
			contentData = new byte[0];
		}
		builder.append(HEADER_KEY_CONLENGTHKEY + ": " + contentData.length + "\r\n");
		builder.append("\r\n");
		byte[] headerBuffer = null;
		try {
			headerBuffer = builder.toString().getBytes(ENCODING_UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] data = new byte[contentData.length + headerBuffer.length];
		System.arraycopy(headerBuffer, 0, data, 0, headerBuffer.length);
		System.arraycopy(contentData, 0, data, headerBuffer.length, contentData.length);
		return data;
	}

	/**
	 * Raw bytes take precedence. Otherwise the text is UTF-8 encoded and compressed when Compress
	 * is set, so setContent with "Gzip" gives gzipped bytes.
	 */
	private byte[] getContentBuffer() {
		byte[] nContentBuffer = null;
		
		if (contentBuffer != null) {
			nContentBuffer = contentBuffer;
		} else if (content != null) {
			try {
				nContentBuffer = content.getBytes(ENCODING_UTF8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String compressType = this.getCompress();
			if (compressType != null) {
				nContentBuffer = CompressTools.zip(compressType, nContentBuffer);
			}
		}
		return nContentBuffer;
	}

	/**
	 * Appends the status only for SCP commands and shows the body decoded. Content-Length is added
	 * only if the map lacks it.
	 */
	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(command + " " + (command.equalsIgnoreCase(HEADER_COMMAND_STATUS) ? status : "") + "\r\n");
        String value = null;
        String key = null;
        Set<String> keys = headerMap.keySet();
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            key = iterator.next();
            value = headerMap.get(key);
            builder.append(key + ": " + value + "\r\n");
        }
        byte[] contentData = getContentBuffer();
        if (contentData != null) {
            if (!headerMap.containsKey(HEADER_KEY_CONLENGTHKEY)) {
                builder.append(HEADER_KEY_CONLENGTHKEY + ": " + contentData.length + "\r\n");
            }
            builder.append("\r\n");
            builder.append(getContent());
        }
        return builder.toString();
    }
}
