/*
 * Declares a Retrofit POST to send_message_app_retro with caller-supplied headers. Mobile, name,
 * title, message body, app id and token all travel as URL query parameters, and the reply is an
 * API_Model.
 */
package com.ixranix.gorizhaye_maddahi_1.API;

import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactAPI {


	@POST ("send_message_app_retro")
	Call<API_Model> ContactUs(
			@HeaderMap Map<String, String> headers,
			@Query ("mobile") String mobile,
			@Query ("name") String user_name,
			@Query ("title") String title,
			@Query ("body") String body,
			@Query("app_id") String app_id,
			@Query("token") String token);
}
