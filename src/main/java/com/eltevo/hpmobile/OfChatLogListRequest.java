package com.eltevo.hpmobile;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

/**
 * Asks for the chat log list; it carries no fields of its own.
 */
public class OfChatLogListRequest extends Request implements Serializable {
}
