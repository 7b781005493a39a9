// Stand-in for the Umeng social SDK 6.x (com.umeng.socialize), which no registry serves: its Config class.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    // The SDK's hook for its progress dialog; the app keeps its own picker dialogs here.
    public static Dialog dialog;
}
