// Stand-in for Bigkoo Android-PickerView (com.bigkoo.pickerview): the members this app calls, written from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
