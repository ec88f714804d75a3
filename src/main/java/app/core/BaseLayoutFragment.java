package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose view is a vertical LinearLayout (rootLayout) holding the body: the view of
 * createCustomView, or, when that returns null, the layout of getBodyLayoutId. onInitView runs
 * once the body is in place, before onViewCreated.
 */
public abstract class BaseLayoutFragment extends Fragment {

    /**
     * Holds the body; set in onCreateView and kept after the view is destroyed.
     */
    protected LinearLayout rootLayout;
    /**
     * True between onViewCreated and onDestroyView.
     */
    protected boolean viewCreated;
    /**
     * The host activity, set in onAttach.
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new LinearLayout(inflater.getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View body = createCustomView(inflater, rootLayout);
        if (body == null) {
            body = inflater.inflate(getBodyLayoutId(), rootLayout, false);
        }
        rootLayout.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onInitView(savedInstanceState);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * Work on the body before onViewCreated; rootLayout holds the body by now.
     */
    protected void onInitView(Bundle state) {
    }

    /**
     * The body layout, used when createCustomView returns null.
     */
    protected abstract int getBodyLayoutId();

    /**
     * Returns the body for fragments that inflate their own view binding (into container, without
     * attaching); null (the default) makes onCreateView inflate getBodyLayoutId.
     */
    protected View createCustomView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
