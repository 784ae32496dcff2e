package com.fenvolin.xixianbus.code.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts the ride-code tab the way MainActivity's tab 2 does, while MainActivity is not in the build. */
public class BusCodeHostActivity extends AppCompatActivity {
    public BusCodeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        fragment = new BusCodeFragment();
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
    }
}
