/*
 * Callback that receives whether the Bluetooth adapter is on.
 */
package com.belnorex.duibai.util;

public interface BlueListener {

    void isBlueEnabled(boolean isEnabled);

}
