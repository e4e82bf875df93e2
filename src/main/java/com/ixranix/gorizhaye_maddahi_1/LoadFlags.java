/*
 * Displays a fixed remote page inside the activity's WebView; onCreate loads it once and
 * configures nothing else on the view.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class LoadFlags extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_flags);
        WebView w = findViewById(R.id.load_flags);
        w.loadUrl("https://app-host.example/flags");
    }
}
