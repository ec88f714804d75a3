/*
 * Banner pages are bare ImageViews built in code, one per page, so no layout is inflated. Binding
 * passes the bean's URL to Glide through the stored activity.
 */
package adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cysator.riverchief.framework.bean.BannerListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/** Banner pages showing each banner's picture (BannerListBean bannerUrl), cropped to fill. */
public class BannerAdapter2 extends BannerAdapter<BannerListBean.DataBean, BannerAdapter2.ImageHolder> {

    /**
     * Used for Glide.with, which ties each image load to this activity's lifecycle.
     */
    private final Activity activity;

    public BannerAdapter2(Activity activity, List<BannerListBean.DataBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Fills the whole page, and CENTER_CROP trims whatever overflows so no bars show.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerListBean.DataBean data, int position, int size) {
        // into() replaces any earlier load on this reused ImageView, so a recycled page does not
        // end up showing an old banner.
        Glide.with(activity).load(data.getBannerUrl()).into(holder.imageView);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps a typed reference so binding needs no cast.
         */
        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
