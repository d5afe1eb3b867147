// Stand-in for the score service's hub screen (Scoreloop UI): a plain empty activity.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class EntryScreenActivity extends Activity {
}
