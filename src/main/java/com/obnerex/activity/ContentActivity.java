/*
 * An activity with no behaviour of its own beyond what Activity provides.
 */
package com.obnerex.activity;

import android.app.Activity;

public class ContentActivity extends Activity {

}
