package com.valnonor.mmr.mmrandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.utils.MMRUtils;

/**
 * The launcher: a member or a guest goes on to MainActivity; a user who is not logged in chooses to
 * log in, register or go on as a guest. It stays under MainActivity, so a log-out lands here.
 */
public class HomePageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MMRUtils.getLoginStatus(this)) {
            Intent main = new Intent(this, MainActivity.class);
            if (MMRUtils.getguestuser(this).equalsIgnoreCase("Guest User")) {
                main.putExtra("guest_user", "guest_user");
            }
            startActivity(main);
        } else {
            findViewById(R.id.home_choices).setVisibility(View.VISIBLE);
        }
    }
}
