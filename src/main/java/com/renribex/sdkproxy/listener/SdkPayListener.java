/*
 * Payment outcome: success with no data, or failure with a message.
 */
package com.renribex.sdkproxy.listener;

public interface SdkPayListener {
    void paySucess();

    void payError(String msg);
}
