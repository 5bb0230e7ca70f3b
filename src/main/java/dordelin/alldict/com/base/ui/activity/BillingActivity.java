package dordelin.alldict.com.base.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import dordelin.alldict.R;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity {
    private final String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
    private final String productId = "dordelin.alldict.fiuk.buy";
    private BillingClient billingClient;
    private ProgressBar progressBar;

    private int resolveThemeColor(final int colorAttr) {
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(colorAttr, typedValue, true);
        return typedValue.data;
    }

    private void returnToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnToMainActivity();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(BillingActivity.this, R.color.colorBlue));
            }
        });
        dialog.show();
    }

    void queryProductDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.a()
                        .b(productId)
                        .c("inapp")
                        .a()
        );

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a()
                .setProductList(productList)
                .a();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new S0.e_2() {
            @Override
            public void a(BillingResult billingResult, QueryProductDetailsResult result) {
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    List<ProductDetails> productDetailsList = result.a();
                    if (productDetailsList != null && !productDetailsList.isEmpty()) {
                        launchBillingFlow(productDetailsList.get(0));
                    } else {
                        Log.e("BillingActivity", "Product details list is empty");
                    }
                } else {
                    Log.e("BillingActivity", "Failed to get product details: " + billingResult.a());
                }
            }
        });
    }

    void launchBillingFlow(ProductDetails productDetails) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.a()
                        .setProductDetails(productDetails)
                        .a()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.a()
                .setProductDetailsParamsList(productDetailsParamsList)
                .a();

        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        if (billingResult.c() != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingActivity", "Failed to launch billing flow: " + billingResult.a());
        }
    }

    void connectBillingClient() {
        billingClient.g(new S0.d_2() {
            @Override
            public void a(BillingResult billingResult) {

                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    restorePurchases();
                }
            }

            @Override
            public void b() {
                connectBillingClient();
            }
        });
    }

    void handlePurchase(Purchase purchase) {
        if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.f()) {
                S0.a_2 acknowledgePurchaseParams = S0.a_2.b()
                        .b(purchase.d())
                        .a();

                billingClient.a(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                        if (purchase.b().contains(productId)) {
                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.purchase_success));
                                progressBar.setVisibility(View.GONE);
                            });
                        }
                    } else {
                        Log.e("BillingActivity", "Failed to acknowledge purchase: " + billingResult.a());
                    }
                });
            } else {
                if (purchase.b().contains(productId)) {
                    runOnUiThread(() -> {
                        AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                        showMessageDialog(getString(R.string.purchase_success));
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        }
    }

    void restorePurchases() {
        if (!billingClient.b()) {
            Log.e("BillingActivity", "BillingClient is not ready");
            return;
        }

        S0.h_2 queryPurchasesParams = S0.h_2.a()
                .b("inapp")
                .a();

        billingClient.f(queryPurchasesParams, (billingResult, purchases) -> {
            if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && !purchases.isEmpty()) {
                    Log.d("BillingActivity", "IN APP SUCCESS RESTORE: " + purchases.size() + " purchases found");

                    for (Purchase purchase : purchases) {
                        if (purchase.b().contains(productId) &&
                                purchase.c() == Purchase.PurchaseState.PURCHASED) {

                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.purchase_success_restore));
                                progressBar.setVisibility(View.GONE);
                            });
                            return;
                        }
                    }
                    queryProductDetails();
                } else {
                    queryProductDetails();
                }
            } else {
                Log.e("BillingActivity", "Failed to query purchases: " + billingResult.a());
                queryProductDetails();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_donate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getWindow().setNavigationBarColor(this.resolveThemeColor(R.attr.navBarBackground));
        this.getWindow().setStatusBarColor(this.resolveThemeColor(R.attr.toolbarBackground));
        toolbar.setLogo(R.mipmap.ic_launcher);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.progressbar);
        // Initialize billing client
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.c()
                        .b()
                        .a()
                )
                .c((billingResult, purchases) -> {
                    if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                })
                .a();

        connectBillingClient();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
