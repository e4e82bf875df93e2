/*
 * Carries the success flag and message parsed from each server answer, with getters and no
 * setters.
 */
package com.ixranix.gorizhaye_maddahi_1.Model;

/**
 * The server's answer to every API call, such as {"success": true, "message": "..."}.
 */
public class API_Model {

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
