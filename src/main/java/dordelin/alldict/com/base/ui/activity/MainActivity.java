/*
 * Shows one full-screen button labelled with the buy string; tapping it starts BillingActivity,
 * the purchase screen.
 */
package dordelin.alldict.com.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import dordelin.alldict.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buy = new Button(this);
        buy.setText(R.string.buy);
        buy.setOnClickListener(v -> startActivity(new Intent(this, BillingActivity.class)));
        // The button is the whole content view, so the test clicks it through getContentView().
        setContentView(buy);
    }
}
