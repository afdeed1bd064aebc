/* Stand-in for XPopup 1.8 (com.lxj.xpopup.interfaces): the cancel button of a confirm popup was tapped. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
