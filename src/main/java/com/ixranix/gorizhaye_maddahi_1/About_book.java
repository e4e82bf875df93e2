/*
 * Runs the purchase that activates the app's content. A click checks a stored flag and
 * connectivity, registers the mobile number with the server, then starts a ZarinPal payment. Every
 * onCreate hands the launching intent's data URI to ZarinPal verification. On success the
 * reference ID is reported to the server and stored locally with the entered number, and the user
 * goes to MainActivity. Stored values are read with namayesh(0, n, "version"), and Retrofit
 * callbacks run only after the calling methods have returned.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixranix.gorizhaye_maddahi_1.API.ActiveAppAPI;
import com.ixranix.gorizhaye_maddahi_1.API.RegisterUpdateAPI;
import com.ixranix.gorizhaye_maddahi_1.App.TokenGenerator;
import com.ixranix.gorizhaye_maddahi_1.Model.API_Model;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class About_book extends AppCompatActivity {

    Button btn_back_main, btn_act;

    TextView txt_about_book;
    EditText inp_mobile;
    /**
     * Price for the payment request, loaded in onCreate before any click can reach payment.
     */
    Long amount;
    private static final String TAG = About_book.class.getSimpleName();
    private String key, mobile;
    database db;
    /**
     * Set in register_app_update and read again later by that method's response callback, so it is
     * a field rather than a local.
     */
    public String mobile_number;
    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_book);
        txt_about_book = findViewById(R.id.txt_about_book);
        btn_act = findViewById(R.id.btn_zp);
        btn_back_main = findViewById(R.id.btn_back_main1);
        inp_mobile = findViewById(R.id.inp_mobile);
        // Data URI of the launching intent, passed to verificationPayment below each time the
        // activity is created.
        Uri uri = getIntent().getData();
        database db = new database(About_book.this);
        db.useable();
        db.open();
        String version = db.namayesh(0, 3, "version");
        // Base 10: a stored "5000" becomes 5000L, and any non-digit content makes parseLong throw
        // during onCreate.
        Long a_long = Long.parseLong(version, 10);
        db.close();
        amount = a_long;
        ZarinPal purchase = ZarinPal.getPurchase(this);
        // Runs on every creation with the launching URI; only the success branch reports the
        // reference ID and activates the content.
        purchase.verificationPayment(uri, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {

                if (isPaymentSuccess) {
                    Log.d(TAG, "Payment succedd");
                    // The number is read from the field when verification completes and is passed
                    // to activate_contents with the reference ID.
                    mobile = inp_mobile.getText().toString();
                    // Asynchronous; the local activation below does not wait for the server.
                    register_app_update(refID);
                    database db = new database(getApplicationContext());
                    db.writable();
                    db.namayesh(0, 8, "version");
                    db.open();
                    db.activate_contents(refID, mobile);
                    db.close();
                    Log.i(TAG, "Register on site Update");
                    Toast.makeText(getApplicationContext(), "نرم افزار با موفقیت فعال گردید" + refID, Toast.LENGTH_LONG).show();
                    Intent main = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(main);
                    // finish drops this screen, so Back from MainActivity does not return to it.
                    finish();

                } else {
                    Toast.makeText(getApplicationContext(), "خطایی بوجود آمد  " + refID, Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without finish, so this screen stays on the back stack.
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(main);
            }
        });
        //payment method
        btn_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token1, message;
                database db = new database(getApplicationContext());
                db.writable();
                db.open();
                // A value of "1" at (0, 5) blocks a second purchase, and the value at (0, 4) is
                // appended to the toast.
                token1 = db.namayesh(0, 5, "version");
                message = db.namayesh(0, 4, "version");
                // compareTo returning 0 means exact equality: "1" matches, while "01" or "11" do
                // not.
                if (token1.compareTo("1") == 0) {
                    Toast.makeText(getApplicationContext(), "این نرم افزار قبلا فعال شده است کد فعالسازی  " + message, Toast.LENGTH_LONG).show();
                    db.close();
                } else {
                    connectionDetector = new ConnectionDetector(getApplicationContext());
                    // Payment starts only when ConnectionDetector reports a connection.
                    if (!connectionDetector.is_connected()) {
                        Toast.makeText(getApplicationContext(), "اتصال اینترنت را چک کنید", Toast.LENGTH_LONG).show();
                    } else {
                        payment(amount);
                        db.close();
                    }

                }
            }
        });
    }

    /**
     * Registers the number through register_app. Then, for a number of at least 10 characters, it
     * builds a PaymentRequest from the stored amount and title and asks ZarinPal for a gateway
     * intent.
     */
    private void payment(Long amount) {
        database db = new database(getApplicationContext());
        db.useable();
        db.open();
        db.namayesh(0, 8, "version");
        db.close();
        String mobile = inp_mobile.getText().toString();
        Log.d(TAG, "start payment method");
        register_app(mobile);
        // Checks length only: a 10-character entry passes, while a 9-character one gets a toast
        // and no payment request.
        if (mobile.length() < 10) {
            Toast.makeText(getApplicationContext(), "شماره موبایل را به صورت صحیح وارد کنید", Toast.LENGTH_SHORT).show();
        } else {
            ZarinPal purchase = ZarinPal.getPurchase(this);
            PaymentRequest payment = ZarinPal.getPaymentRequest();
            payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
            payment.setAmount(amount);
            database db1 = new database(this);
            db1.useable();
            db1.open();
            String title = db1.namayesh(0, 7, "version");
            db1.close();
            payment.setDescription("خرید اپلیکیشن " + title);
            // ZarinPal uses this URI for the return from the gateway; onCreate verifies whatever
            // data URI launches this activity.
            payment.setCallbackURL("app://zarinpalpayment_gorizhaye_maddahi_1");
            payment.setMobile(mobile);
            db1.close();
            purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
                @Override
                public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {
                    // Only status 100 launches the SDK's gateway intent; any other status is shown
                    // as "Error <status>".
                    if (status == 100) {
                        startActivity(intent);
                        Log.d(TAG, "start Activity zarinpal");
                    } else {
                        Toast.makeText(getApplicationContext(), "Error " + status, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Sends the reference ID with the app key (0, 8), mobile (0, 6) and token (0, 9) read from the
     * database. On a successful reply it calls activate_contents again; onFailure does nothing.
     */
    private void register_app_update(String REFID) {
        database db = new database(getApplicationContext());
        db.open();
        db.useable();
        String key_app = db.namayesh(0, 8, "version");
        mobile_number = db.namayesh(0, 6, "version");
        String token = db.namayesh(0, 9, "version");
        db.close();
        // The api_url system property overrides the default base URL, which ends in a slash as
        // Retrofit requires.
        String url = System.getProperty("api_url", "https://app-host.example/api/");
        Log.d("info", "refID is => " + REFID + "mobile=" + mobile_number);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json");

        RegisterUpdateAPI api = retrofit.create(RegisterUpdateAPI.class);
        Log.i("check retrofit", "refID=" + REFID + "**app_id=>"+key_app+"**mobile=>"+mobile_number);
        api.getregisterupdate(map,REFID, key_app, token, mobile_number).enqueue(new retrofit2.Callback<API_Model>() {
            @Override
            public void onResponse(Call<API_Model> call, Response<API_Model> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP status is not enough; the body's success flag must also be
                    // true before anything is written.
                    if (response.body().isSuccess()) {
                        database db = new database(getApplicationContext());
                        db.writable();
                        db.open();
                        db.activate_contents(key, mobile_number);
                        db.close();
                    }
                }
            }

            @Override
            public void onFailure(Call<API_Model> call, Throwable t) {

            }
        });

    }

    /**
     * Stores a new token with the number, then sends the number, title (0, 7), app id (0, 8) and
     * token to the server. A successful reply rewrites the token and calls activate_contents; an
     * unsuccessful one shows a retry toast and logs the server message.
     */
    private void register_app(String mobile) {
        TokenGenerator tokenGenerator = new TokenGenerator();
        // Declared final so the anonymous callback can write this same token again.
        final String token = tokenGenerator.getToken(6);
        final String mobile1 = mobile;
        database db = new database(this);
        db.useable();
        db.open();
        String id = db.namayesh(0, 8, "version");
        String title = db.namayesh(0, 7, "version");
        db.close();
        database db1 = new database(this);
        db1.writable();
        db1.open();
        // Written before the request, so the token and number stay stored even when the server
        // call fails.
        db1.write_token(token, mobile);
        db1.close();
        Log.d("info", "**mobile=>" + mobile1);
        String url = System.getProperty("api_url", "https://app-host.example/api/");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json");
        ActiveAppAPI request = retrofit.create(ActiveAppAPI.class);
        request.getPayment(map, mobile1, title, id, token).enqueue(new retrofit2.Callback<API_Model>() {
            @Override
            public void onResponse(Call<API_Model> call, Response<API_Model> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        database db = new database(getApplicationContext());
                        db.writable();
                        db.open();
                        db.write_token(token, mobile1);
                        db.activate_contents(key, mobile1);
                        db.close();
                        Toast.makeText(getApplicationContext(), "با موفقیت فعالسازی شد", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "فعالسازی صورت نگرفت مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
                        Log.i("suc", response.body().getMessage() + "---" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<API_Model> call, Throwable t) {

            }
        });
    }
}
