package navigation;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.core.BaseLazyFragment;

/**
 * Joins a ViewPager to a RadioGroup of tab buttons: the n-th id of the list is the button of page
 * n. Checking a button shows its page, and swiping to a page checks its button; either way the
 * listener, if any, is told the page index.
 */
public class TabNavigator {

    /**
     * Told the index of the page that became current.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final ViewPager viewPager;
    private final RadioGroup radioGroup;
    private final List<Integer> buttonIds;
    private final OnTabSelectedListener listener;

    public TabNavigator(ViewPager viewPager, RadioGroup radioGroup, List<Integer> buttonIds) {
        this(viewPager, radioGroup, buttonIds, null);
    }

    public TabNavigator(ViewPager viewPager, RadioGroup radioGroup, List<Integer> buttonIds,
                        OnTabSelectedListener listener) {
        this.viewPager = viewPager;
        this.radioGroup = radioGroup;
        this.buttonIds = buttonIds;
        this.listener = listener;
        radioGroup.setOnCheckedChangeListener(this::onButtonChecked);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    /**
     * Adds a page to the list at the given index; a lazy fragment also learns its index, so it
     * loads when its tab is first shown.
     */
    public static <T extends Fragment> void addFragment(List<T> fragments, T fragment, int index) {
        if (fragment instanceof BaseLazyFragment) {
            ((BaseLazyFragment) fragment).setFragmentIndex(index);
        }
        fragments.add(index, fragment);
    }

    private void onButtonChecked(RadioGroup group, int checkedId) {
        int position = buttonIds.indexOf(checkedId);
        // An id outside the list (or the -1 of a cleared group) changes nothing.
        if (position < 0) {
            return;
        }
        // The page change tells the listener; checking the button of the current page (the
        // group reports a check more than once) changes nothing.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void onPageShown(int position) {
        if (position < buttonIds.size() && radioGroup.getCheckedRadioButtonId() != buttonIds.get(position)) {
            radioGroup.check(buttonIds.get(position));
        }
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }
}
