/*
 * Shows the social networks screen; onCreate only inflates activity_social_networks.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SocialNetworks extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_networks);
    }
}
