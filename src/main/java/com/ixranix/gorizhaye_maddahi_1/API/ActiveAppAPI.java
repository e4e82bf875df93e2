/*
 * Declares a Retrofit POST to buy_application. It sends caller-supplied headers, and mobile, app
 * name, app id and token as query parameters, and returns an API_Model.
 */
package com.ixranix.gorizhaye_maddahi_1.API;

import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ActiveAppAPI {

	@POST ("buy_application")
	Call<API_Model> getPayment(
			@HeaderMap Map<String, String> headers,
			@Query("mobile") String mobile,
			@Query("app_name") String app_name,
			@Query("app_id") String app_id,
			@Query("token") String token);


}
