/* Stand-in for XPopup 1.8 (com.lxj.xpopup): the builder that configures and creates popups. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean autoDismiss = true, dismissOnTouchOutside = true;

        public Builder(Context context) { this.context = context; }

        public Builder autoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; return this; }

        /** No effect: only centred popups are made here, and those are not dragged. */
        public Builder enableDrag(boolean enableDrag) { return this; }

        public Builder dismissOnTouchOutside(boolean dismiss) { dismissOnTouchOutside = dismiss; return this; }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public <T extends BasePopupView> T asCustom(T popup) {
            popup.autoDismiss = autoDismiss;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            return popup;
        }
    }
}
