/*
 * Shows the activity_payment layout and adds no behaviour beyond inflating it in onCreate.
 */
package yalantis.com.sidemenu.xina.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import yalantis.com.sidemenu.xina.R;

public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }
}
