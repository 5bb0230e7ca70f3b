/*
 * Robolectric tests drive BillingActivity against the billing stub, seeding the stub's static
 * owned list and checking the stored purchased flag, dialog text and next started activity.
 * tearDown empties that list and drops the AppPreferences singleton, so every test starts with
 * nothing owned.
 */
package dordelin.alldict.com.base.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.android.billingclient.api.Purchase.PurchaseState.*;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import dordelin.alldict.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import preferences.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private static final String PRODUCT = "dordelin.alldict.fiuk.buy";
    /**
     * The same list object the stub copies from, so adding here makes a purchase look owned on the
     * next query.
     */
    private final List<Purchase> owned = ReflectionHelpers.getStaticField(BillingClient.class, "owned");

    @After
    public void tearDown() {
        owned.clear();
        // Otherwise the singleton outlives the test, still bound to the previous test's
        // application.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
    }

    private static BillingActivity open() {
        // setupActivity runs create, start and resume; the stub answers synchronously, so
        // connection, query and flow launch are all done on return.
        return Robolectric.setupActivity(BillingActivity.class);
    }

    private static boolean purchasedStored() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).getBoolean("purchased", false);
    }

    private static AlertDialog dialogWith(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void mainButtonOpensPurchaseScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).getContentView().performClick();
        assertEquals(BillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upArrowCloses() {
        BillingActivity activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyStoresPurchaseAndReturnsToMain() {
        BillingActivity activity = open();
        // The first BillingClient log comes from launchBillingFlow, so opening the screen already
        // started a flow, which the stub canceled.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").get(0).msg.startsWith("Purchase flow canceled"));
        assertFalse(purchasedStored());

        // The stub never delivers a purchase, so a completed, unacknowledged one is handed in
        // directly.
        activity.handlePurchase(new Purchase(PRODUCT, PURCHASED, "token", false));
        assertTrue(purchasedStored());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        dialogWith(activity.getString(R.string.purchase_success)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs tasks the dialog click queued on the main thread before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restoreFindsOwnedPurchase() {
        // Seeded before opening, so the purchase query during setup finds it and shows the restore
        // message.
        owned.add(new Purchase(PRODUCT, PURCHASED, "token", true));
        dialogWith(open().getString(R.string.purchase_success_restore));
        assertTrue(purchasedStored());
    }

    @Test
    public void pendingOrOtherProductPurchaseStoresNothing() {
        owned.add(new Purchase(PRODUCT, PENDING, "token", false));
        owned.add(new Purchase("other.product", PURCHASED, "other", false));
        // open() runs once, so both purchases reach the same activity, which also saw them in its
        // setup query.
        owned.forEach(open()::handlePurchase);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(purchasedStored());
    }
}
