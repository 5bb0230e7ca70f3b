/*
 * Runs a one-time in-app purchase for a single product with the Play Billing library and records
 * ownership in AppPreferences. Control flows from onCreate to connectBillingClient. Once the
 * client is ready, restorePurchases checks for an existing purchase of productId. If there is
 * none, queryProductDetails and launchBillingFlow open the store sheet, and the purchase result
 * returns through the listener set in onCreate to handlePurchase. Every successful path sets the
 * purchased flag, hides the progress bar and shows a dialog whose OK button sends the user back to
 * MainActivity.
 */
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

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import dordelin.alldict.R;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity {
    private final String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
    private final String productId = "dordelin.alldict.fiuk.buy";
    /**
     * Created in onCreate before connectBillingClient runs, and shared by every method below, so
     * none of them may be called before onCreate.
     */
    private BillingClient billingClient;
    /**
     * Hidden only on the success paths that grant ownership; failures only log, so the bar stays
     * as the layout left it.
     */
    private ProgressBar progressBar;

    /**
     * Passing true to resolveAttribute follows references, so data holds the final value; this
     * assumes the attribute resolves to a plain color rather than a resource reference.
     */
    private int resolveThemeColor(final int colorAttr) {
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(colorAttr, typedValue, true);
        return typedValue.data;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the task,
     * so this screen does not stay on the back stack behind it.
     */
    private void returnToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * Dismissing with OK always leaves this screen through returnToMainActivity, so the dialog
     * ends the billing session.
     */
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
        // The dialog's buttons exist only once it is shown, so the positive button's color is set
        // in the show listener rather than on the builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(BillingActivity.this, R.color.colorBlue));
            }
        });
        dialog.show();
    }

    /**
     * Asks for details of the single "inapp" (one-time) product. Details cannot be built locally,
     * so launchBillingFlow has to wait for this asynchronous reply.
     */
    void queryProductDetails() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("inapp")
                        .build()
        );

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<ProductDetails> productDetailsList = result.getProductDetailsList();
                    if (productDetailsList != null && !productDetailsList.isEmpty()) {
                        // Only one product was requested, so the first entry is the only one
                        // expected.
                        launchBillingFlow(productDetailsList.get(0));
                    } else {
                        Log.e("BillingActivity", "Product details list is empty");
                    }
                } else {
                    Log.e("BillingActivity", "Failed to get product details: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * The returned result only says whether the purchase UI could start. The real outcome arrives
     * later through the PurchasesUpdatedListener registered in onCreate.
     */
    void launchBillingFlow(ProductDetails productDetails) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult billingResult = billingClient.launchBillingFlow(this, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingActivity", "Failed to launch billing flow: " + billingResult.getDebugMessage());
        }
    }

    /**
     * Starts the asynchronous connection. Nothing is queried until setup reports OK, and
     * restorePurchases is always the first query.
     */
    void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    restorePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is retried immediately and without limit, and each successful
                // reconnect runs restorePurchases again.
                connectBillingClient();
            }
        });
    }

    /**
     * Purchases in any state other than PURCHASED, such as PENDING, are ignored here, so no
     * ownership is granted until a later update reports them as purchased.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // Ownership is granted only after the acknowledgement returns OK. If it fails, the
                // error is only logged and the flag stays unset.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchase.getProducts().contains(productId)) {
                            // The preference write, dialog and progress bar are UI-side work, so
                            // they are posted to the main thread whichever thread delivered the
                            // callback.
                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.purchase_success));
                                progressBar.setVisibility(View.GONE);
                            });
                        }
                    } else {
                        Log.e("BillingActivity", "Failed to acknowledge purchase: " + billingResult.getDebugMessage());
                    }
                });
            } else {
                // An already acknowledged purchase skips the acknowledgement step and grants
                // ownership straight away.
                if (purchase.getProducts().contains(productId)) {
                    runOnUiThread(() -> {
                        AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                        showMessageDialog(getString(R.string.purchase_success));
                        progressBar.setVisibility(View.GONE);
                    });
                }
            }
        }
    }

    /**
     * Either confirms an existing purchase or falls through to buying. An empty list, no matching
     * product, or a failed query all lead to queryProductDetails.
     */
    void restorePurchases() {
        // Returning early here means neither a restore nor a purchase flow starts on this call.
        if (!billingClient.isReady()) {
            Log.e("BillingActivity", "BillingClient is not ready");
            return;
        }

        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases != null && !purchases.isEmpty()) {
                    Log.d("BillingActivity", "IN APP SUCCESS RESTORE: " + purchases.size() + " purchases found");

                    // Only a purchase that contains productId and is in the PURCHASED state
                    // counts; a pending purchase of the same product leads on to a new purchase
                    // flow.
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains(productId) &&
                                purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            runOnUiThread(() -> {
                                AppPreferences.getInstance(BillingActivity.this).setPurchased(true);
                                showMessageDialog(getString(R.string.purchase_success_restore));
                                progressBar.setVisibility(View.GONE);
                            });
                            // This returns from the lambda only. It stops both the loop and the
                            // later queryProductDetails call, so a restored owner never sees the
                            // store sheet.
                            return;
                        }
                    }
                    queryProductDetails();
                } else {
                    queryProductDetails();
                }
            } else {
                Log.e("BillingActivity", "Failed to query purchases: " + billingResult.getDebugMessage());
                // Even after a query failure, the user is still offered the purchase.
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
        // The progress bar and billing client must both be assigned before connectBillingClient,
        // because its callbacks use both fields.
        progressBar = findViewById(R.id.progressbar);
        // Initialize billing client
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .setListener((billingResult, purchases) -> {
                    // A null list or a non-OK code, such as a user cancel, is ignored, so the
                    // screen stays open with no message.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                })
                .build();

        connectBillingClient();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only finishes this activity and does not use the MainActivity
        // restart that returnToMainActivity performs.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
