package com.syterel.com.android.migym.socialmedia;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the system share sheet; the third-party social SDK is not part of this build.
 */
public class SocializeImplementation {

    private final Context context;
    private final String name;

    public SocializeImplementation(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void creatingSocializeAlertView(String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, name);
        share.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(share, name));
    }
}
