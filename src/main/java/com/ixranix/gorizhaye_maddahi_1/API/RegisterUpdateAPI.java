/*
 * Declares a Retrofit POST to buy_application_update with caller-supplied headers. It sends refID,
 * app id, token and mobile as query parameters, and the reply is parsed as an API_Model.
 */
package com.ixranix.gorizhaye_maddahi_1.API;

import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegisterUpdateAPI {

	@POST ("buy_application_update")
	Call<API_Model> getregisterupdate(
			@HeaderMap Map<String, String> headers,
			@Query("refID") String ref_id,
			@Query("app_id") String app_id,
			@Query("token") String token,
			@Query("mobile") String mobile);


}
