/*
 * Video player view that hands playback errors to a caller-supplied listener instead of showing
 * the inherited error UI.
 */
package com.quavelor.phamacist.PowerUp;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdPowerUp extends JzvdStd {
    public onErrorListener onErrorListener;

    /**
     * The base method is not called, so with no listener set an error changes nothing on screen.
     */
    @Override
    public void changeUiToError() {
        if (onErrorListener != null) {
            onErrorListener.onError();
        }
    }

    public JzvdStdPowerUp(Context context) {
        super(context);
    }

    public JzvdStdPowerUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onErrorListener {
        void onError();
    }

    public void setOnErrorListener(onErrorListener listener) {
        onErrorListener = listener;
    }
}
