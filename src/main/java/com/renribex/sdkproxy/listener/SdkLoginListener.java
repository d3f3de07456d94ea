/*
 * Login outcomes: success with an entity and a raw result, an error code, or an account switch.
 */
package com.renribex.sdkproxy.listener;

import com.renribex.sdkproxy.entity.AuthEntity;

public interface SdkLoginListener {
    void onLoginSuccess(AuthEntity entity, String result);

    void onError(int code);

    void accoutSwitch();
}
