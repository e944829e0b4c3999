package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GDT express ad loader (size argument left out): a non-empty id delivers one
 * view on the main thread, an empty one answers no ad.
 */
public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    /**
     * The count is ignored and at most one view comes back, whereas the SDK asks for that many
     * ads.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(-1));
                return;
            }
            listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, listener)));
        });
    }
}
