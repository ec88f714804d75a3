package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galrenex.panwen.portal.prd.R;

import java.util.List;

/**
 * Pages of fragments held in a list, optionally with tab titles (for a TabLayout set up with the
 * pager). The fragments get setUserVisibleHint calls, which the lazy fragments load on.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;
    private final Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        this(null, fragmentManager, fragments, null);
    }

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<? extends Fragment> fragments,
                           String[] titles) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    /** A custom tab view (R.layout.tab_home): the title in tab_home_tv, the unread dot tab_home_red. */
    public View getTabView(int position, boolean selected) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_home, null);
        TextView tv = view.findViewById(R.id.tab_home_tv);
        tv.setText(titles[position]);
        tv.setSelected(selected);
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
