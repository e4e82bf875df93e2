/*
 * Shows a web page of apps: onCreate loads a fixed URL into the layout's WebView and configures no
 * client or settings.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class LoadApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_apps);
        WebView w= findViewById(R.id.load_apps);
       w.loadUrl("https://app-host.example/apps");
    }
}
