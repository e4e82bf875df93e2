/*
 * Sends a contact message to the app server. onCreate generates a token and reads the app id from
 * namayesh(0, 8). Each Send click checks connectivity, shows a spinner and validates the mobile
 * and body lengths. It then posts the mobile, name, title, body, app id and token through
 * Retrofit. The spinner is dismissed on every exit path, either after a validation toast or in the
 * asynchronous response or failure callback.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixranix.gorizhaye_maddahi_1.API.ContactAPI;
import com.ixranix.gorizhaye_maddahi_1.App.TokenGenerator;
import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Contact_us extends AppCompatActivity {

    EditText mobile, body, title, name;
    TextView txt;
    database db1;
    private String app_id;
    database database;
    Button btn_send;
    ProgressDialog pd1;
    ConnectionDetector connectionDetector;
    /**
     * Generated once per creation, so every message sent from the same screen instance carries the
     * same token.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        token=TokenGenerator.getToken(8);
        findview();

        db1 = new database(getApplicationContext());
        db1.useable();
        db1.open();
        // Read once here; the database is closed again before any click can use app_id.
        app_id = db1.namayesh(0, 8, "version");
        db1.close();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionDetector = new ConnectionDetector(getApplicationContext());
                if (!connectionDetector.is_connected()) {
                    Toast.makeText(getApplicationContext(), "اتصال اینترنت را چک کنید", Toast.LENGTH_LONG).show();
                } else {
                    // A new dialog is made for each click; it is cancelable, so the user can
                    // dismiss it before the reply arrives.
                    pd1 = new ProgressDialog(Contact_us.this);
                    pd1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd1.setMessage("لطفا صبر کنید...");
                    pd1.setIndeterminate(false);
                    pd1.setCancelable(true);
                    pd1.show();
                    String mobile_txt = mobile.getText().toString();
                    String name_txt = name.getText().toString();
                    String title_txt = title.getText().toString();
                    String body_txt = body.getText().toString();
                    // Validation runs after the spinner is shown, so each failing branch dismisses
                    // it itself. It checks lengths only: a 9-character mobile, or a 5-character
                    // body such as "hello", is rejected.
                    if (mobile_txt.length() < 10) {
                        Toast.makeText(getApplicationContext(), "شماره موبایل را درست وارد کنید", Toast.LENGTH_LONG).show();
                        pd1.dismiss();
                    } else if (body_txt.length() < 6) {
                        Toast.makeText(getApplicationContext(), "متن پیام خیلی کوتاه است", Toast.LENGTH_LONG).show();
                        pd1.dismiss();
                    } else {
                        // send msg to server
                        String url = System.getProperty("api_url", "https://app-host.example/api/");
                        // A new Retrofit instance is built for each send, using the api_url system
                        // property or the default base URL.
                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(url)
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();

                        HashMap<String, String> map = new HashMap<>();
                        map.put("content-type", "application/json");

                        ContactAPI api = retrofit.create(ContactAPI.class);

                        api.ContactUs(map, mobile_txt, name_txt, title_txt, body_txt, app_id,token).enqueue(new retrofit2.Callback<API_Model>() {
                            @Override
                            public void onResponse(Call<API_Model> call, Response<API_Model> response) {
                                // Dismissed first, so the spinner closes whatever the reply
                                // contains.
                                pd1.dismiss();
                                if (response.isSuccessful()){
                                    Log.d("info:", response.message() + " success " +response.body());
                                    // A toast appears only when the body is present and its
                                    // success flag is set; an unsuccessful or empty reply is only
                                    // logged.
                                    if (response.body()!=null) {
                                        Log.d("info not null:", response.body().getMessage() + " success " + response.body().isSuccess());
                                        if (response.body().isSuccess()) {
                                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }



                            }

                            @Override
                            public void onFailure(Call<API_Model> call, Throwable t) {
                                // Network or conversion errors close the spinner and show a retry
                                // toast.
                                pd1.dismiss();
                                Toast.makeText(getApplicationContext(), "ارسال مطالب با مشکل مواجه شد لطفا مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                                Log.d("infoE:", String.valueOf(t.getMessage()));

                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Must run before btn_send is used in onCreate; it binds the four input fields and the send
     * button.
     */
    void findview() {
        btn_send = findViewById(R.id.btn_send_msg);
        mobile = findViewById(R.id.inp_mobile_msg);
        body = findViewById(R.id.inp_body_msg);
        title = findViewById(R.id.inp_title_msg);
        name = findViewById(R.id.inp_name_msg);
    }
}
