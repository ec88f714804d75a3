/*
 * Full-screen image viewer: it reads image paths, a start index and a save flag from the launching
 * intent and shows the images in a ViewPager with a page label such as "n/total". Each page is a
 * PhotoView loaded through Glide. loadedPositions holds the string form of each page position
 * whose image has finished loading, and both the pager and the page listener read it to decide
 * whether the shared progress bar is shown. Saving runs from a long press or the save button to an
 * action sheet, then to a download into the image cache directory behind a progress dialog, and
 * ends with a media scan broadcast.
 */
package com.galrenex.system.training.util.imgBrow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.util.dialog.ActionSheetDialog;
import com.cysator.riverchief.framework.util.view.photoView.PhotoView;
import com.galrenex.panwen.portal.prd.R;

import common.CacheConstants;
import util.Logger;
import download.DownloadListener;
import download.Downloader;
import app.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ViewPagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ViewPagerActivity";
    /**
     * Image paths in page order; an entry not starting with http gets a fixed host prefix when it
     * is loaded.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private ViewPager viewPager;

    /**
     * Positions of pages whose image is ready, stored as strings, plus a seed entry at index 0
     * that never equals a number. The seed keeps the list non-empty, so a scan from the end always
     * reaches index 0 and shows the bar when no position matched.
     */
    private ArrayList<String> loadedPositions;
    private int defaultIndex = 0;
    private TextView pageNumberView;

    /**
     * One-based number of the page shown, used to pick the image to save; it is boxed and stays
     * null until readIntentExtras sets it.
     */
    private Integer currentPage;
    private ProgressBar progressBar;
    /**
     * True lets the PhotoView zoom; false disables zoom and makes a tap close the activity.
     */
    private boolean useDefaultView = true;
    /**
     * Comes from the intent and defaults to true; false hides the save button and skips the
     * long-press listener.
     */
    private boolean canSave = true;

    /**
     * Target of the latest download; the completion callback reads it again for the media scan.
     */
    private File saveFile;

    /**
     * Last percentage reported by the downloader; onComplete treats only 100 as success.
     */
    private int downloadProgress=0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initViews() {
        // Extras must be read first, because findViews uses canSave and currentPage.
        readIntentExtras();
        findViews();
        setupPageMargin();
        setupViewPager();
        // The page listener is added after this call, so the initial page does not fire
        // onPageSelected. Its label comes from findViews instead.
        viewPager.setCurrentItem(defaultIndex);
        setupPageListener();
    }

    /**
     * 设置ViewPager适配器
     */
    private void setupViewPager() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            /**
             * Determines whether a page View is associated with a specific key object
             * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
             * required for a PagerAdapter to function properly.
             *
             * @param view   Page View to check for association with <code>object</code>
             * @param object Object to check for association with <code>view</code>
             * @return true if <code>view</code> is associated with the key object <code>object</code>
             */
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new PhotoView is made for every page built, and destroyItem later removes it
                // from the container.
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);
                if (useDefaultView) {
                    photoView.enable();
                } else {
                    photoView.disable();
                    photoView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();

                        }
                    });
                }
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Skips the memory cache and keeps only the final decoded resource on disk, so a
                // rebuilt page reloads from disk.
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.moren_pic)
                        .skipMemoryCache(true)
                        .fitCenter()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                try {
                    // Checks the page currently shown, not the page being built. The scan runs
                    // from the newest entry down: a match hides the bar, and reaching index 0
                    // without a match shows it. For example, entries seed, "0", "1" with page 2
                    // shown end at the seed and show the bar.
                    if (loadedPositions != null) {
                        for (int i = loadedPositions.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(viewPager.getCurrentItem() + "", loadedPositions.get(i))) {
                                progressBar.setVisibility(View.GONE);
                                break;
                            } else if (i == 0) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, e.getMessage());
                }

                String addrr=imageUrls.get(position);
                // A relative path such as "/img/a.jpg" gets the fixed host prefix; anything
                // starting with "http" is loaded as it is.
                if (!addrr.startsWith("http")){
                    addrr= "https://training.example" + addrr;
                }

                Glide.with(ViewPagerActivity.this).asBitmap().load(addrr).apply(options).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // On failure the bar is hidden and the fallback picture is set, but the
                        // position is not recorded as loaded.
                        progressBar.setVisibility(View.GONE);
                        photoView.setImageResource(R.mipmap.moren_pic);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        // Records this page as loaded, so later checks for this position hide the
                        // bar.
                        loadedPositions.add(position + "");
                        progressBar.setVisibility(View.GONE);

                        // 获取屏幕信息
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;

                        // An image wider than the screen is scaled to the screen width with its
                        // aspect ratio kept. For example, 2160x3840 on a 1080 pixel screen gives
                        // 1080x1920; the multiplication happens before the integer division.
                        if (bitmap.getWidth() <= screenWidth) {
                            photoView.setImageBitmap(bitmap);
                        } else {
                            int newHeight = screenWidth * bitmap.getHeight() / bitmap.getWidth();
                            Bitmap newBmp = Bitmap.createScaledBitmap(bitmap, screenWidth, newHeight, true);
                            photoView.setImageBitmap(newBmp);
                        }
                        return false;
                    }
                }).into(photoView);


                container.addView(photoView);

                if (canSave) {
                    photoView.setOnLongClickListener(new View.OnLongClickListener() {
                        /**显示保存图片的对话框*/
                        @Override
                        public boolean onLongClick(View view) {
                            showSaveDialog();
                            return false;
                        }
                    });
                }

                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                try {
                    // Drops only the first entry matching this position, so a page built again
                    // shows the bar until its image reloads.
                    if (loadedPositions != null) {
                        for (int i = 0; i < loadedPositions.size(); i++) {
                            String itemPosition = loadedPositions.get(i);
                            if (TextUtils.equals(position + "", itemPosition)) {
                                loadedPositions.remove(i);
                                break;
                            }
                        }
                    }
                    container.removeView((View) object);
                } catch (Exception e) {

                }
            }

        });
    }

    /**
     * Converts a 15 dp gap to pixels, e.g. 30 px at density 2.0.
     */
    private void setupPageMargin() {
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (15 * density);
        viewPager.setPageMargin(margin);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        pageNumberView = (TextView) findViewById(R.id.viewpager_number);
        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.parent_view);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        TextView saveImgView = (TextView) findViewById(R.id.savepic);
        if (!canSave) {//如果不可以的长按的话，另外设置保存按钮一直处于隐藏状态
            saveImgView.setVisibility(View.GONE);
        } else {
            saveImgView.setOnClickListener(view -> onSaveClick(view));
        }
        // The list is created here rather than at declaration, and it gets its seed entry before
        // any page is built.
        loadedPositions = new ArrayList<>();
        loadedPositions.add("IntentJsonBean");

        parentView.setBackgroundColor(Color.parseColor("#000000"));
        // 0.9999 * 255 is 254.97, which the cast truncates to 254, so the background is nearly
        // opaque.
        parentView.getBackground().setAlpha((int) (0.9999 * 255));

        // The label is set only when there is at least one image; for example, default_index 2
        // with five images shows "3/5".
        if (currentPage != null && currentPage > 0 && imageUrls != null && imageUrls.size() > 0) {
            String pageStr = currentPage + "/" + imageUrls.size();
            pageNumberView.setText(pageStr);
        }
    }

    /**
     * With no extras the defaults stay: index 0, an empty list and saving allowed; a missing
     * "default_index" also reads as 0. currentPage becomes defaultIndex + 1 unless an exception is
     * thrown first.
     */
    private void readIntentExtras() {
        try {
            Intent _intent = getIntent();
            Bundle _bundle = _intent.getExtras();
            if (_bundle != null) {
                defaultIndex = _bundle.getInt("default_index");
                ArrayList<String> alist = _bundle.getStringArrayList("ImgList");
                canSave = _bundle.getBoolean("canSave", true);
                imageUrls = new ArrayList<>();
                if (alist != null && alist.size() > 0) {
                    imageUrls.addAll(alist);
                }
            }
            currentPage = defaultIndex + 1;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    private void onSaveClick(View view) {
        showSaveDialog();
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * 实现保存图片的操作
     */
    private void saveImageAt(int position) {

        // The image comes from currentPage, the page shown, not from the index passed in by the
        // sheet; page "3/5" saves imageUrls[2].
        String picUrl = imageUrls.get(currentPage - 1);
        Logger.debug(TAG, "当前选择的是 点击的是第几张  " + currentPage + "   picurl   " + picUrl);
        downloadImage(picUrl);
    }


    private void downloadImage(String url) {
        try {
            // Reset so that a completion without fresh progress reports counts as a failure.
            downloadProgress = 0;
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog spins as indeterminate until the first progress report turns it into a 0
            // to 100 bar. It cannot be cancelled, so it stays until a callback dismisses it.
            progressDialog.setIndeterminate(true);

            progressDialog.setMessage("加载中");
            progressDialog.show();
            progressDialog.setCancelable(false);

            File fileDir = new File(CacheConstants.IMAGE_DIR);
            if (!fileDir.exists()) fileDir.mkdirs();
            // 创建保存文件
            String fileName = System.currentTimeMillis() + ".jpg";
            // The file is named from a millisecond timestamp, so each save writes a new file.
            saveFile = new File(fileDir, fileName);

            DownloadListener listener = new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    // Success needs the last reported percentage to be exactly 100; any other
                    // value shows the failure toast.
                    if (downloadProgress == 100){
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        try {
                            Uri uri = null;
                            // The scan broadcast makes the new file visible to gallery apps, and
                            // it is sent only if the file exists.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            if (saveFile.exists()) {
                                uri = Uri.fromFile(saveFile);
                                intent.setData(uri);
                                sendBroadcast(intent);
                            }
                        }catch (Exception e){
                            Logger.debug(TAG,e.getMessage());
                        }
                        ToastUtil.getInstance().showToast("图片保存成功");
                    }else {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ToastUtil.getInstance().showToast("下载失败！");
                    }
                }

                @Override
                public void onError(final String errorMessage) {
                    // Dialog and toast work is posted to the UI thread here and in onProgress.
                    runOnUiThread(() -> {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ToastUtil.getInstance().showToast(errorMessage);
                    });
                }

                @Override
                public void onProgress(int percentage) {
                    // Stored before posting, so onComplete sees it; the posted task reads the
                    // field and shows whatever percentage is latest when it runs.
                    downloadProgress=percentage;
                    runOnUiThread(() -> {
                        progressDialog.setIndeterminate(false);
                        progressDialog.setMax(100);
                        progressDialog.setProgress(downloadProgress);
                    });
                }
            };
            Downloader downloader = new Downloader("https://training.example", listener);
            downloader.download(url,
                    saveFile.getAbsolutePath(),false);

        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
        }

    }


    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage one-based, so position 0 gives "1/5"; the save path reads it.
                currentPage = position + 1;
                String pageCurrent = String.valueOf(currentPage) + "/" + imageUrls.size();
                pageNumberView.setText(pageCurrent);
                try {
                    // The loaded check runs only on the first and last pages; on other pages the
                    // bar keeps the state instantiateItem left. The return ends the method once
                    // the shown page is found.
                    if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == imageUrls.size() - 1) {
                        if (loadedPositions != null) {
                            for (int i = loadedPositions.size() - 1; i >= 0; i--) {
                                if (TextUtils.equals(viewPager.getCurrentItem() + "", loadedPositions.get(i))) {
                                    progressBar.setVisibility(View.GONE);
                                    return;
                                } else if (i == 0) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 手机震动提示
     */
    private void vibrate() {

        // Vibrates for 200 ms; if the service is not available, nothing happens.
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }

    }

    /**
     * 显示保存到手机的提示框
     */
    public void showSaveDialog() {

        //长按震动效果
        vibrate();
        // Shows a sheet that cannot be cancelled and has a single save entry; choosing it
        // downloads the page currently shown.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelable(false);
        dialog.addSheetItem("保存到手机", ActionSheetDialog.SheetItemColor.default_color, which -> {
            saveImageAt(which);
        });
        dialog.show();
    }


    @Override
    public void onClick(View view) {

    }

}
