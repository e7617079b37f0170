package com.android.vending.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Play Store's billing service (not rebuilt here). A purchase answers unpaid
 * unless a test's own call to markPaid marked that product paid; the marked products are the
 * owned ones that a restore lists.
 */
public final class PlayBilling {

    private PlayBilling() {
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("play_billing", Context.MODE_PRIVATE);
    }

    /** For tests only: the store will answer this product as paid. */
    public static void markPaid(Context context, String productId) {
        Set<String> paid = new HashSet<>(ownedProducts(context));
        paid.add(productId);
        store(context).edit().putStringSet("paid", paid).apply();
    }

    /** True when the product was paid for. */
    public static boolean purchase(Context context, String productId) {
        // Answers at once from the marked set, with none of the Play Store's purchase dialog.
        return ownedProducts(context).contains(productId);
    }

    public static Set<String> ownedProducts(Context context) {
        return store(context).getStringSet("paid", new HashSet<String>());
    }
}
