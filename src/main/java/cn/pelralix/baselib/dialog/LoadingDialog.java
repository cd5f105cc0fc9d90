/*
 * Shows a loading dialog with a transparent window background that ignores touches outside it;
 * setLoadingInfo sets its message text and returns the same dialog so calls can be chained.
 */
package cn.pelralix.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.pelralix.baselib.R;

public class LoadingDialog extends Dialog {
    private TextView tvLoadingInfo;

    public LoadingDialog(@NonNull Context context) {
        super(context);

        // A transparent window background means only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_loading_layout);
        tvLoadingInfo = findViewById(R.id.tvLoadingInfo);
        setCanceledOnTouchOutside(false);
    }


    public LoadingDialog setLoadingInfo(String loadingInfo) {
        tvLoadingInfo.setText(loadingInfo);
        return this;
    }

}
