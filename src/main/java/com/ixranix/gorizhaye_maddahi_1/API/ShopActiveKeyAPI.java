/*
 * Declares a Retrofit POST to activate_app_by_key with caller-supplied headers. Mobile, key and
 * app id go as query parameters, with no token, and the reply is an API_Model.
 */
package com.ixranix.gorizhaye_maddahi_1.API;

import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopActiveKeyAPI {

		@POST ("activate_app_by_key")
		Call<API_Model> getPay(
				@HeaderMap Map<String, String> headers,
				@Query("mobile") String mobile,
				@Query("key") String key,
				@Query("app_id") String app_id);


	}
