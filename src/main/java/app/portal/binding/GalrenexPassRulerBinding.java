/*
 * Gives typed access to the activity_galrenex_pass_ruler layout, which holds a WebView and an
 * included title bar wrapped in its own TitleBarBinding. bind finds the included view by id, hands
 * it to TitleBarBinding.bind, then finds the WebView. It throws a NullPointerException naming the
 * first id it can't find. The inflate methods inflate the layout and route through bind.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_galrenex_pass_ruler. Its title bar is an included layout exposed as its own
 * TitleBarBinding.
 */
public final class GalrenexPassRulerBinding {
    private final LinearLayout rootView;

    /**
     * Built from the included view, so the title bar's own views are reached through this nested
     * binding rather than through fields here.
     */
    public final TitleBarBinding galrenexPassRulerTile;

    public final WebView galrenexPassRulerWebview;

    private GalrenexPassRulerBinding(LinearLayout rootView, TitleBarBinding galrenexPassRulerTile,
            WebView galrenexPassRulerWebview) {
        this.rootView = rootView;
        this.galrenexPassRulerTile = galrenexPassRulerTile;
        this.galrenexPassRulerWebview = galrenexPassRulerWebview;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GalrenexPassRulerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GalrenexPassRulerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_galrenex_pass_ruler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GalrenexPassRulerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.galrenex_pass_ruler_tile;
            // Looked up as a plain View, since only the included root is needed here and
            // TitleBarBinding.bind resolves its children.
            View galrenexPassRulerTile = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassRulerTile == null) {
                break missingId;
            }
            // Runs before the WebView lookup, so the nested bind happens even when the WebView
            // then turns out to be missing.
            TitleBarBinding binding_galrenexPassRulerTile = TitleBarBinding.bind(galrenexPassRulerTile);

            id = R.id.galrenex_pass_ruler_webview;
            WebView galrenexPassRulerWebview = ViewBindings.findChildViewById(rootView, id);
            if (galrenexPassRulerWebview == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast runs only after both lookups succeed.
            return new GalrenexPassRulerBinding((LinearLayout) rootView, binding_galrenexPassRulerTile,
                    galrenexPassRulerWebview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
