/*
 * Empty Activity subclass that adds no behaviour beyond the platform defaults.
 */
package com.obnerex.activity;

import android.app.Activity;

public class DeviceListActivity extends Activity {
}
